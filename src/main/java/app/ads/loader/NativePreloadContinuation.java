/*
 * Holds the state of a suspended NativeAdFactory.preLoadNativeAd call across suspension points:
 * its activity, listener, count and factory.
 */
package app.ads.loader;

import android.app.Activity;

import com.obvavo.ads.factory3.NativeAdFactory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class NativePreloadContinuation extends ContinuationImpl {
   public Activity activity;
   public NativeAdFactory currentFactory;
   public Function1 listener;
   public final NativeAdFactory owner;
   public int count;
   public Object result;
   public int label;

   public NativePreloadContinuation(NativeAdFactory owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks this call as a resumption of the suspended function
      this.label = this.label | Integer.MIN_VALUE;
      // Re-enters preLoadNativeAd with this object, so it continues from the step in label instead
      // of starting over.
      return this.owner.preLoadNativeAd(null, null, this);
   }
}
