package app.ads.loader;

import ads.init.NativeAdHelper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Keeps the state of fetchAdList across suspensions.
 */
public final class AdConfContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final AdConfigManager manager;

   public AdConfContinuation(AdConfigManager manager, ContinuationImpl completion) {
      super(completion);
      this.manager = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks this call as a resumption of the suspended function
      this.label = this.label | Integer.MIN_VALUE;
      Object value = this.manager.fetchAdList(null, this);
      // The suspension marker is passed straight up. Any other value is boxed as a Result.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : NativeAdHelper.boxResult(value);
   }
}
