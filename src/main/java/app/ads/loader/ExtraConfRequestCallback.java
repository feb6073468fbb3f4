/*
 * Does the same job as the main configuration callback, but for the extra configuration request. A
 * response with code 0 and data resumes the continuation with that data, and anything else resumes
 * it with a RuntimeException. Every outcome is logged under the requestExtraAdConf event prefix.
 */
package app.ads.loader;

import com.obvavo.ads.core.conf.ObvavoAdNetworkConf;
import com.obvavo.core.net.Result;

import kotlinx.coroutines.CancellableContinuation;
import app.network.ResultCallback;
import kotlin.ResultKt;

public final class ExtraConfRequestCallback implements ResultCallback {

   public final CancellableContinuation continuation;
   public final AdConfigManager manager;
   public final String appId;

   public ExtraConfRequestCallback(CancellableContinuation continuation, AdConfigManager manager, String appId) {
      this.continuation = continuation;
      this.manager = manager;
      this.appId = appId;
   }

   @Override
   public final void onFailed(String message) {
      String event;
      // Concatenating a null message would produce the text null, so the prefix is used alone.
      if(message != null) {
         event = "requestExtraAdConf:failed:" + message;
      } else {
         event = "requestExtraAdConf:failed:";
      }

      AdConfigManager.reportEvent("", this.appId, event);
      this.continuation.resumeWith(ResultKt.createFailure(new RuntimeException(message)));
   }

   @Override
   public final void onResult(Result result) {
      ObvavoAdNetworkConf conf = (ObvavoAdNetworkConf)result;
      // Success requires both code 0 and non-null data; if either check fails, the error names the
      // code and message.
      if(conf.getCode() == 0 && conf.getData() != null) {
         this.continuation.resumeWith(conf);
      } else {
         Integer code = conf.getCode();
         Object msg = conf.getMsg();
         this.continuation.resumeWith(ResultKt.createFailure(new RuntimeException("errorCode = " + code + " errorMsg = " + msg)));
      }

      // Logged as success after any response, even when the continuation was just resumed with an
      // error.
      AdConfigManager.reportEvent("", this.appId, "requestExtraAdConf:success");
   }
}
