/*
 * Coroutine body that hands a list of ads to AdChannelFactory.preloadAds for the given activity.
 * Each invoke builds a copy bound to the given continuation and runs it to completion at once,
 * returning Unit.
 */
package app.ads.loader;

import android.app.Activity;

import java.util.List;

import kotlin.ResultKt;
import com.obvavo.ads.factory3.AdChannelFactory;
import kotlinx.coroutines.CoroutineScope;

public final class PreloadAdsContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AdChannelFactory adFactory;
    public final Activity activity;
    /**
     * The raw List is passed on unchanged, and its element type is not checked here.
     */
    public final List adList;

    public PreloadAdsContinuation(AdChannelFactory adChannelFactory, Activity activity, List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.adFactory = adChannelFactory;
        this.activity = activity;
        this.adList = list;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PreloadAdsContinuation(this.adFactory, this.activity, this.adList, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PreloadAdsContinuation preloadAdsContinuation = (PreloadAdsContinuation) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        preloadAdsContinuation.invokeSuspend(unit);
        // invokeSuspend is called directly with Unit as the start value because this body never
        // suspends.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // preloadAds is a static call that takes the factory as its first argument. The body's
        // result is Unit no matter what it returns.
        AdChannelFactory.preloadAds(this.adFactory, this.activity, this.adList);
        return kotlin.Unit.INSTANCE;
    }
}
