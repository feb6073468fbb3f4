/*
 * Coroutine body that loads an ad only after checking a readiness condition on it. It shares its
 * create and invoke shape with the other single-step loader bodies in this package.
 */
package app.ads.loader;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Works like InitContinuation, but load runs only when the ad reports it is loaded.
 * Otherwise the body does nothing and still completes with Unit.
 */
public final class ConditionalInitContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ads.model.LoadedAd ad;

    public ConditionalInitContinuation(ads.model.LoadedAd ad, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.ad = ad;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ConditionalInitContinuation(this.ad, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ConditionalInitContinuation conditionalInitContinuation = (ConditionalInitContinuation) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        conditionalInitContinuation.invokeSuspend(unit);
        // Unit is returned whatever invokeSuspend produced, so callers get the same completion
        // value whether or not load ran.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The load is skipped exactly when isReady returns false. Nothing is retried, and the
        // caller gets no signal that it was skipped.
        if (this.ad.isReady()) {
            this.ad.load();
        }
        return kotlin.Unit.INSTANCE;
    }
}
