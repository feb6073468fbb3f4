/*
 * Keeps the state of a suspended NativeAdFactory.loadAndShowNativeAdWithCoroutine call so it can
 * continue where it stopped. The saved state is its activity, listener, layout parameters, style,
 * scale, count and factory.
 */
package app.ads.loader;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obvavo.ads.AdStyle;
import com.obvavo.ads.factory3.NativeAdFactory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NativeLoadAndShowContinuation extends ContinuationImpl {
   public Activity activity;
   public NativeAdFactory currentFactory;
   public NativeAdListener listener;
   public final NativeAdFactory owner;
   public FrameLayout.LayoutParams layoutParams;
   public int count;
   public AdStyle adStyle;
   public float scale;
   public Object result;
   public int label;

   public NativeLoadAndShowContinuation(NativeAdFactory owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks this call as a resumption of the suspended function
      this.label = this.label | Integer.MIN_VALUE;
      // Calls back into the suspended function with this object, which restarts it from the step
      // stored in label. It returns either the function's result or the suspension marker.
      return this.owner.loadAndShowNativeAdWithCoroutine(null, null, 0, null, 0.0F, null, this);
   }
}
