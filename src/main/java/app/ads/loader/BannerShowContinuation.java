/*
 * Holds the state of a suspended AdFactory.showBanner call so it can resume later. Its fields keep
 * the activity, factory, layout parameters, count and scale across suspension, and label records
 * the step to continue from.
 */
package app.ads.loader;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obvavo.ads.factory3.AdFactory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BannerShowContinuation extends ContinuationImpl {
   public Activity activity;
   public AdFactory currentFactory;
   public final AdFactory owner;
   public FrameLayout.LayoutParams layoutParams;
   public int count;
   public float scale;
   public Object result;
   public int label;

   public BannerShowContinuation(AdFactory owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks this call as a resumption of the suspended function
      this.label = this.label | Integer.MIN_VALUE;
      // Re-enters showBanner with this object as its continuation, so the call resumes at the step
      // stored in label.
      return AdFactory.showBanner(this.owner, null, null, 0, 0.0F, this);
   }
}
