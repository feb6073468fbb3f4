/*
 * Coroutine body that prepares a native ad wrapper. The NativeAdFactory converts the channel DTO
 * into request parameters, and a LoadedAd is built from the activity and those parameters. Unlike
 * the interstitial and icon coroutines, this one creates no ad API object, so it never sets the
 * wrapper's api field.
 */
package app.ads.loader;

import android.app.Activity;

import com.obvavo.ads.core.conf.AdChannelGameDTO;
import com.obvavo.ads.factory3.NativeAdFactory;
import com.obvavo.core.tool.MapWrapper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ads.model.LoadedAd;
import kotlin.ResultKt;

public final class NativeAdParamsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Activity activity;
   public final AdChannelGameDTO dto;
   public final NativeAdFactory factory;

   public NativeAdParamsCoroutine(NativeAdFactory factory, Activity activity, AdChannelGameDTO dto, Continuation completion) {
      super(2, completion);
      this.factory = factory;
      this.activity = activity;
      this.dto = dto;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new NativeAdParamsCoroutine(this.factory, this.activity, this.dto, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((NativeAdParamsCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // A failed start result is rethrown before any parameters are built.
      ResultKt.throwOnFailure($result);
      MapWrapper params = this.factory.createTargetAdParams(this.dto);
      // The new wrapper is the coroutine's result.
      return new LoadedAd(this.activity, params);
   }
}
