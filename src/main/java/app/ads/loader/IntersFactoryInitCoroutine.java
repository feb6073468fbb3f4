/*
 * Coroutine body that initialises an IntersAdFactory with an activity and an ad list. create
 * builds a fresh instance carrying the same three captured values, and invoke builds one and runs
 * it at once with Unit. invokeSuspend does the work in one step without suspending and returns
 * Unit.
 */
package app.ads.loader;

import android.app.Activity;

import com.obvavo.ads.factory3.IntersAdFactory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class IntersFactoryInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Activity activity;
   public final List adList;
   public final IntersAdFactory factory;

   public IntersFactoryInitCoroutine(IntersAdFactory factory, Activity activity, List adList, Continuation completion) {
      super(2, completion);
      this.factory = factory;
      this.activity = activity;
      this.adList = adList;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new IntersFactoryInitCoroutine(this.factory, this.activity, this.adList, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((IntersFactoryInitCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // A failed incoming result is rethrown, so initialisation never runs after an upstream
      // error.
      ResultKt.throwOnFailure($result);
      this.factory.initFactory(this.activity, this.adList);
      return Unit.INSTANCE;
   }
}
