/*
 * Coroutine body that tears down every banner held by a BannerAdFactory for one activity. Each
 * loaded banner is released, the factory's banner map is emptied, and the activity's banner
 * container loses its child views and is hidden. create copies the captured factory and activity
 * into a fresh instance, and invoke runs it at once with Unit.
 */
package app.ads.loader;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.obvavo.ads.BannerAd;
import com.obvavo.ads.factory3.BannerAdFactory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import java.util.Map;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class DestroyBannersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BannerAdFactory factory;
   public final Activity activity;

   public DestroyBannersCoroutine(BannerAdFactory factory, Activity activity, Continuation completion) {
      super(2, completion);
      this.factory = factory;
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DestroyBannersCoroutine(this.factory, this.activity, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((DestroyBannersCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Rethrows if the coroutine was started with a failed result, before any banner is touched.
      ResultKt.throwOnFailure($result);
      BannerAdFactory factory = this.factory;
      for(Object item : factory.loadedBanners.entrySet()) {
         Map.Entry entry = (Map.Entry)item;
         ((BannerAd)entry.getValue()).release();
      }

      // The map is cleared after the loop, since clearing it while iterating would break the
      // iteration.
      factory.loadedBanners.clear();
      FrameLayout container = BannerAdFactory.getBannerContainer(this.activity);
      container.removeAllViews();
      container.setVisibility(View.GONE);
      return Unit.INSTANCE;
   }
}
