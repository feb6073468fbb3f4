/*
 * Holds the saved state for a suspending call to the instance method AdFactory.loadAd. This form
 * takes a request, a callback and a flag. On each resume, invokeSuspend records the result and
 * calls loadAd again on the owning factory with this object.
 */
package app.ads.loader;

import android.app.Activity;

import com.obvavo.ads.factory3.AdFactory;

public final class AdRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AdFactory factory;
    public Activity activity;
    public ads.model.LoadedAd request;
    public kotlin.jvm.functions.Function1 callback;
    public boolean flag;
    public int state;
    public Object result;
    public int label;
    public final AdFactory owner;

    public AdRequestContinuation(AdFactory adFactory, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = adFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the call as resumed so the suspend function continues from its saved state
        this.label |= Integer.MIN_VALUE;
        // The owning factory is the receiver here, whereas the other loader continuation passes
        // its factory to a static loadAd.
        return this.owner.loadAd(null, null, false, null, this);
    }
}
