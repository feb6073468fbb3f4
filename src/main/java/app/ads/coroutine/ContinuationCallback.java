/*
 * Bridges a network ResultCallback to a suspended Kotlin coroutine: each outcome resumes the
 * stored CancellableContinuation, with the value on success or a RuntimeException on failure. The
 * mode decides how a result is read: 0 expects a LinkConf, and any other value a VivoReportResult.
 * The non-zero path also logs a "vivo_report" event that names which outcome happened. One
 * instance should serve a single request, since a continuation takes only one resume.
 */
package app.ads.coroutine;

import app.network.ResultCallback;

import app.oaid.AdManager;

import com.obvavo.core.linkConfTool.LinkConf;
import com.obvavo.core.net.Result;
import com.obvavo.core.tool.MapWrapper;
import com.obvavo.vivoAdapter.ad.report.VivoReportResult;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

import com.obvavo.ads.ObvavoAds;

public final class ContinuationCallback implements ResultCallback {
    /**
     * 0 selects the LinkConf handling; every other value takes the report path.
     */
    public final int mode;
    public final CancellableContinuation continuation;

    public ContinuationCallback(CancellableContinuation continuation, int mode) {
        this.mode = mode;
        this.continuation = continuation;
    }

    @Override
    public final void onResult(Result result) {
        switch (this.mode) {
            case 0: {
                // The cast throws ClassCastException if a mode 0 callback receives any other
                // Result type.
                LinkConf linkConfRsp = (LinkConf) result;
                // Success needs both code 0 and non-null data, so code 0 with null data still
                // fails the coroutine.
                if (linkConfRsp.getCode() == 0 && linkConfRsp.getData() != null) {
                    AdManager.resumeValue(this.continuation, linkConfRsp);
                } else {
                    // For example, code 5 with message "bad" gives "errorCode = 5 errorMsg = bad".
                    String msg = "errorCode = " + linkConfRsp.getCode() + " errorMsg = " + linkConfRsp.getMsg();
                    this.continuation.resumeWith(ResultKt.createFailure(new RuntimeException(msg)));
                }
                return;
            }
            default: {
                VivoReportResult reportResult = (VivoReportResult) result;
                if (reportResult.getCode() == 0) {
                    // The resume comes first and the event is logged afterwards on the same
                    // thread.
                    AdManager.resumeValue(this.continuation, reportResult);
                    MapWrapper mapWrapper = new MapWrapper();
                    mapWrapper.put("adAction", "sendData:onSuccess");
                    ObvavoAds.getInstance().onEventObject("vivo_report", mapWrapper);
                } else {
                    String msg = "errorCode = " + reportResult.getCode() + " errorMsg = " + reportResult.getMessage();
                    this.continuation.resumeWith(ResultKt.createFailure(new RuntimeException(msg)));
                    MapWrapper mapWrapper = new MapWrapper();
                    mapWrapper.put("adAction", "sendData:onError");
                    ObvavoAds.getInstance().onEventObject("vivo_report", mapWrapper);
                }
                return;
            }
        }
    }

    @Override
    public final void onFailed(String msg) {
        // A transport failure carries only a message: mode 0 just fails the coroutine, while other
        // modes also log "sendData:onFailed".
        switch (this.mode) {
            case 0: {
                this.continuation.resumeWith(ResultKt.createFailure(new RuntimeException(msg)));
                return;
            }
            default: {
                this.continuation.resumeWith(ResultKt.createFailure(new RuntimeException(msg)));
                MapWrapper mapWrapper = new MapWrapper();
                mapWrapper.put("adAction", "sendData:onFailed");
                ObvavoAds.getInstance().onEventObject("vivo_report", mapWrapper);
                return;
            }
        }
    }
}
