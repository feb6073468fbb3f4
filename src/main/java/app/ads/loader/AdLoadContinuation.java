/*
 * Holds the saved state for a suspending call to the static AdFactory.loadAd. Each time the
 * coroutine is resumed, invokeSuspend stores the incoming result and calls loadAd again with this
 * object, so the call continues from the point recorded in label.
 */
package app.ads.loader;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obvavo.ads.factory3.AdFactory;

public final class AdLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AdFactory factory;
    public Activity activity;
    public FrameLayout.LayoutParams layoutParams;
    public AdEventListener layoutHolder;
    public int state;
    public Object result;
    public int label;
    /**
     * This factory is fixed at construction and passed back to loadAd on every resume; the other
     * public fields are written and read by loadAd across its suspensions.
     */
    public final AdFactory owner;

    public AdLoadContinuation(AdFactory adFactory, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = adFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the call as resumed so the suspend function continues from its saved state
        this.label |= Integer.MIN_VALUE;
        return AdFactory.loadAd(this.owner, null, null, 0, null, this);
    }
}
