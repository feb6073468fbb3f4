/*
 * Coroutine body that builds a BannerAd for an activity. It asks the channel factory to turn the
 * channel configuration into target ad parameters, then wraps them in a banner. The body never
 * suspends, so the banner is the coroutine's direct result.
 */
package app.ads.loader;

import android.app.Activity;

import com.obvavo.ads.BannerAd;
import com.obvavo.ads.core.conf.AdChannelGameDTO;
import com.obvavo.ads.factory3.AdChannelFactory;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class BannerAdCreator extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Activity activity;
    public final AdChannelFactory adFactory;
    public final AdChannelGameDTO adChannelDto;

    public BannerAdCreator(Activity activity, AdChannelFactory adChannelFactory, AdChannelGameDTO adChannelGameDTO, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.adFactory = adChannelFactory;
        this.adChannelDto = adChannelGameDTO;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BannerAdCreator(this.activity, this.adFactory, this.adChannelDto, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke first builds a fresh copy bound to the given continuation, so one instance
        // can be launched more than once. The copy's result, the BannerAd, is then returned as is.
        return ((BannerAdCreator) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, the failure is rethrown here before any
        // work is done.
        ResultKt.throwOnFailure(obj);
        // Target ad parameters are built anew on every run from the stored configuration.
        return new BannerAd(this.activity, this.adFactory.createTargetAdParams(this.adChannelDto));
    }
}
