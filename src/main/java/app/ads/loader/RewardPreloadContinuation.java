/*
 * Holds the state of a suspended RewardAdFactory.preloadRewardAd call so it can resume after
 * suspension. The saved state is its activity, flag, listener, count and factory.
 */
package app.ads.loader;

import android.app.Activity;

import com.obvavo.ads.factory3.RewardAdFactory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class RewardPreloadContinuation extends ContinuationImpl {
   public RewardAdFactory currentFactory;
   public boolean flag;
   public int count;
   public Object result;
   public int label;
   public Function1 listener;
   public final RewardAdFactory owner;
   public Activity activity;

   public RewardPreloadContinuation(RewardAdFactory owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks this call as a resumption of the suspended function
      this.label = this.label | Integer.MIN_VALUE;
      // Re-enters preloadRewardAd with this object, which resumes it at the step stored in label
      // and returns its result or the suspension marker.
      return this.owner.preloadRewardAd(null, false, null, this);
   }
}
