/*
 * Keeps the state of a suspended AdConfigManager.takeAdId call across suspension: the ad id list,
 * the ad type and the manager.
 */
package app.ads.loader;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchAdContinuation extends ContinuationImpl {
   public List adIds;
   public String adType;
   public final AdConfigManager owner;
   public Object result;
   public int label;
   public AdConfigManager manager;

   public FetchAdContinuation(AdConfigManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks this call as a resumption of the suspended function
      this.label = this.label | Integer.MIN_VALUE;
      // Resumes takeAdId with this object as the continuation, so execution restarts at the step
      // recorded in label.
      return this.owner.takeAdId(null, null, this);
   }
}
