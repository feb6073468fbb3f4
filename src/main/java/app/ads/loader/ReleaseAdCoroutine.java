/*
 * Coroutine body that releases one LoadedAd without first checking whether it is ready. create
 * copies the ad into a new instance for a completion, and invoke runs that instance at once.
 */
package app.ads.loader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ads.model.LoadedAd;
import kotlin.ResultKt;

public final class ReleaseAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LoadedAd ad;

   public ReleaseAdCoroutine(LoadedAd ad, Continuation completion) {
      super(2, completion);
      this.ad = ad;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ReleaseAdCoroutine(this.ad, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ReleaseAdCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // A failed start rethrows here and leaves the ad unreleased.
      ResultKt.throwOnFailure($result);
      this.ad.release();
      return Unit.INSTANCE;
   }
}
