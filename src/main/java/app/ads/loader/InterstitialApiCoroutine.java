/*
 * Coroutine body that builds an interstitial ad wrapper. The factory turns the channel DTO into
 * request parameters, a LoadedAd is built from the activity and those parameters, and the
 * activity's ad loader supplies the interstitial API object stored on it. The LoadedAd, not Unit,
 * is the coroutine's result.
 */
package app.ads.loader;

import android.app.Activity;

import com.obvavo.ads.core.conf.AdChannelGameDTO;
import com.obvavo.ads.factory3.IntersAdFactory;
import com.obvavo.core.tool.MapWrapper;

import ads.core.AdLoaderHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ads.model.LoadedAd;
import kotlin.ResultKt;

public final class InterstitialApiCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Activity activity;
   public final AdChannelGameDTO dto;
   public final IntersAdFactory factory;

   public InterstitialApiCoroutine(IntersAdFactory factory, Activity activity, AdChannelGameDTO dto, Continuation completion) {
      super(2, completion);
      this.factory = factory;
      this.activity = activity;
      this.dto = dto;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new InterstitialApiCoroutine(this.factory, this.activity, this.dto, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((InterstitialApiCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      // The same parameter map goes to both the LoadedAd and the API factory, so both see
      // identical settings.
      MapWrapper params = this.factory.createTargetAdParams(this.dto);
      LoadedAd interstitial = new LoadedAd(this.activity, params);
      Activity activity = this.activity;
      // The LoadedAd itself is passed to createInterstitialAdApi, and the returned API is assigned
      // to its api field only after that call returns.
      interstitial.api = AdLoaderHolder.getAdLoader(activity).createInterstitialAdApi(activity, params, interstitial);
      return interstitial;
   }
}
