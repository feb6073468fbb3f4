/*
 * Coroutine body that releases a LoadedAd only if isReady reports it ready. An ad that is not
 * ready is left as it is, and the coroutine still finishes with Unit.
 */
package app.ads.loader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ads.model.LoadedAd;
import kotlin.ResultKt;

public final class ReleaseIfLoadedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LoadedAd ad;

   public ReleaseIfLoadedCoroutine(LoadedAd ad, Continuation completion) {
      super(2, completion);
      this.ad = ad;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ReleaseIfLoadedCoroutine(this.ad, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ReleaseIfLoadedCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // A failed start result is rethrown before the ad is checked.
      ResultKt.throwOnFailure($result);
      LoadedAd loadedAd = this.ad;
      // When isReady is false, nothing beyond this check is called on the ad.
      if(loadedAd.isReady()) {
         loadedAd.release();
      }

      return Unit.INSTANCE;
   }
}
