/*
 * Stores the state of a suspended IntersAdFactory.preloadIntersAd call so the call can continue
 * after suspension. The saved state is its activity, flag, listener, count and factory.
 */
package app.ads.loader;

import android.app.Activity;

import com.obvavo.ads.factory3.IntersAdFactory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class InterstitialPreloadContinuation extends ContinuationImpl {
   public boolean flag;
   public IntersAdFactory currentFactory;
   public Function1 listener;
   public final IntersAdFactory owner;
   public Activity activity;
   public int count;
   public Object result;
   public int label;

   public InterstitialPreloadContinuation(IntersAdFactory owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks this call as a resumption of the suspended function
      this.label = this.label | Integer.MIN_VALUE;
      // Re-enters preloadIntersAd with this object, which restarts it at the step stored in label.
      return this.owner.preloadIntersAd(null, false, null, this);
   }
}
