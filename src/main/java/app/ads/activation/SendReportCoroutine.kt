/*
 * Runs the owner's activation report on the IO dispatcher and turns the outcome into events: a
 * success event when the result has code 0, otherwise reportVivoFailure.
 */
package app.ads.activation

import app.oaid.impl.GravityRequestHandler
import com.obvavo.core.tool.MapWrapper
import com.obvavo.ads.ObvavoAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ActivationWindow.sendReport(callback: GravityRequestHandler) {
    val result = withContext(Dispatchers.IO) {
        this@sendReport.owner.sendActivationReport()
    }
    // Null is handled here as a failure before the Result checks below.
    if (result == null) {
        GravityRequestHandler.reportVivoFailure()
        return
    }
    result.getOrNull().let {
        if (result.isSuccess) {
            if (it != null && it.code == 0) {
                MapWrapper().let { wrapper ->
                    wrapper.put("adAction", "report:success")
                    ObvavoAds.getInstance().onEventObject("vivo_report", wrapper)
                }
            } else {
                GravityRequestHandler.reportVivoFailure()
            }
        }
    }
    // Failed Results reach only this branch because the isSuccess block skips them, so each
    // outcome triggers exactly one event.
    result.exceptionOrNull()?.let {
        GravityRequestHandler.reportVivoFailure()
    }
}
