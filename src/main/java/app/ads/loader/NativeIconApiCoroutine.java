/*
 * Coroutine body that builds a native icon ad. The AdFactory turns the channel DTO into
 * parameters, and a LoadedAd wraps the activity and those parameters. The activity's ad loader
 * then creates the icon ad API, which is stored on the wrapper before the wrapper is returned.
 */
package app.ads.loader;

import android.app.Activity;

import com.obvavo.ads.core.conf.AdChannelGameDTO;
import com.obvavo.ads.factory3.AdFactory;
import com.obvavo.core.tool.MapWrapper;

import ads.core.AdLoaderHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ads.model.LoadedAd;
import kotlin.ResultKt;

public final class NativeIconApiCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Activity activity;
   public final AdChannelGameDTO dto;
   public final AdFactory factory;

   /**
    * Takes the activity before the factory, unlike the sibling coroutines, and create passes its
    * arguments in that same order.
    */
   public NativeIconApiCoroutine(Activity activity, AdFactory factory, AdChannelGameDTO dto, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.factory = factory;
      this.dto = dto;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new NativeIconApiCoroutine(this.activity, this.factory, this.dto, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((NativeIconApiCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      MapWrapper params = this.factory.createTargetAdParams(this.dto);
      LoadedAd iconAd = new LoadedAd(this.activity, params);
      Activity activity = this.activity;
      // The wrapper is handed to createNativeIconAdApi while its api field is still unset; the
      // field is filled only when that call returns.
      iconAd.api = AdLoaderHolder.getAdLoader(activity).createNativeIconAdApi(activity, params, iconAd);
      return iconAd;
   }
}
