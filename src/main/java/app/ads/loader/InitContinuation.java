package app.ads.loader;

import ads.init.NativeAdHelper;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that calls load on the callback unconditionally. It never suspends, so invoke
 * returns Unit directly.
 */
public final class InitContinuation extends coroutineimpl.SuspendLambda implements functions.Function2 {
    public final adload.AdCallback loader;

    public InitContinuation(adload.AdCallback adCallback, coroutines.Continuation continuation) {
        super(2, continuation);
        this.loader = adCallback;
    }

    @Override
    public final coroutines.Continuation create(Object obj, coroutines.Continuation continuation) {
        return new InitContinuation(this.loader, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        InitContinuation initContinuation = (InitContinuation) create((CoroutineScope) obj, (coroutines.Continuation) obj2);
        base.Unit unit = base.Unit.INSTANCE;
        initContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before load runs.
        NativeAdHelper.throwOnFailure(obj);
        this.loader.load();
        return base.Unit.INSTANCE;
    }
}
