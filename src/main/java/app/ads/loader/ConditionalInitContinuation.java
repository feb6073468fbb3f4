package app.ads.loader;

import ads.init.NativeAdHelper;
import kotlinx.coroutines.CoroutineScope;

/**
 * Works like InitContinuation, but load runs only when the callback's instance reports it is
 * loaded. Otherwise the body does nothing and still completes with Unit.
 */
public final class ConditionalInitContinuation extends coroutineimpl.SuspendLambda implements functions.Function2 {
    public final adload.AdCallback loader;

    public ConditionalInitContinuation(adload.AdCallback adCallback, coroutines.Continuation continuation) {
        super(2, continuation);
        this.loader = adCallback;
    }

    @Override
    public final coroutines.Continuation create(Object obj, coroutines.Continuation continuation) {
        return new ConditionalInitContinuation(this.loader, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ConditionalInitContinuation conditionalInitContinuation = (ConditionalInitContinuation) create((CoroutineScope) obj, (coroutines.Continuation) obj2);
        base.Unit unit = base.Unit.INSTANCE;
        conditionalInitContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the loaded check.
        NativeAdHelper.throwOnFailure(obj);
        adload.AdCallback adCallback = this.loader;
        if (adCallback.instance.isLoaded()) {
            adCallback.load();
        }
        return base.Unit.INSTANCE;
    }
}
