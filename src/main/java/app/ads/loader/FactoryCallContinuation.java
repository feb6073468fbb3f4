/*
 * Holds the saved state for the suspending AdChannelFactory.loadAds call. Each resume records the
 * result and calls loadAds on the owning factory again with this object, passing null for the
 * activity argument.
 */
package app.ads.loader;

import android.app.Activity;

import com.obvavo.ads.factory3.AdChannelFactory;

public final class FactoryCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AdChannelFactory factory;
    public Activity activity;
    public Object result;
    public int label;
    /**
     * This is the receiver of loadAds on every resume; factory and activity are the slots that
     * loadAds fills.
     */
    public final AdChannelFactory owner;

    public FactoryCallContinuation(AdChannelFactory adChannelFactory, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = adChannelFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the call as resumed so the suspend function continues from its saved state
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadAds(null, this);
    }
}
