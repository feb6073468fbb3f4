/*
 * Single-step coroutine body, built through create and run once per invoke, that loads the ad it
 * was given.
 */
package app.ads.loader;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that calls load on the ad unconditionally. It never suspends, so invoke
 * returns Unit directly.
 */
public final class InitContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ads.model.LoadedAd ad;

    public InitContinuation(ads.model.LoadedAd ad, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.ad = ad;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new InitContinuation(this.ad, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // create returns a new instance bound to the supplied continuation, so running it does not
        // affect this one.
        InitContinuation initContinuation = (InitContinuation) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        initContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in on resume is rethrown before load is attempted.
        ResultKt.throwOnFailure(obj);
        this.ad.load();
        return kotlin.Unit.INSTANCE;
    }
}
