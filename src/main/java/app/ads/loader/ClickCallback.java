/*
 * Reports the outcome of a click request as an event tagged with the ad id and app id. Any server
 * response is logged as click:success, and a request failure is logged as click:failed: followed
 * by its message.
 */
package app.ads.loader;

import com.obvavo.ads.core.conf.ObvavoAdNetworkConf;
import com.obvavo.core.net.Result;

import java.util.Objects;
import app.network.ResultCallback;

public final class ClickCallback implements ResultCallback {

   public final String adId;
   public final String appId;
   public final AdConfigManager manager;

   public ClickCallback(AdConfigManager manager, String adId, String appId) {
      this.manager = manager;
      this.adId = adId;
      this.appId = appId;
   }

   @Override
   public final void onResult(Result result) {
      // A Result of any other type throws ClassCastException here, and no event is reported.
      ObvavoAdNetworkConf conf = (ObvavoAdNetworkConf)result;
      if(conf.getCode() != 0 || conf.getData() == null) {
         Objects.toString(conf);
      }

      // Reached whatever code or data the response carries, so success here only means that a
      // reply arrived.
      AdConfigManager.reportEvent(this.adId, this.appId, "click:success");
   }

   @Override
   public final void onFailed(String message) {
      String event;
      // A null message would be concatenated as the text null, so the bare prefix is used instead.
      if(message != null) {
         event = "click:failed:" + message;
      } else {
         event = "click:failed:";
      }

      AdConfigManager.reportEvent(this.adId, this.appId, event);
   }
}
