/*
 * Builds a JSON activation report for the running app, logs a send event, then posts the report
 * through awaitReport. The request is cut off after ten seconds. Any failure other than
 * cancellation comes back inside the Result instead of being thrown.
 */
package app.ads.activation

import android.content.pm.PackageManager
import com.google.gson.Gson
import com.obvavo.core.AndroidApplication
import com.obvavo.core.tool.MapWrapper
import com.obvavo.vivoAdapter.ad.report.DataList
import com.obvavo.vivoAdapter.ad.report.VivoReportResult
import com.obvavo.vivoAdapter.ad.report.VivoReportParam
import com.obvavo.ads.ObvavoAds
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeout

suspend fun VivoReportManager.sendActivationReport(): Result<VivoReportResult?>? {
    val pkgName = AndroidApplication.getApplication().packageName
    // getPackageInfo throws if the package can't be found; any throw here yields the "1.0.0"
    // default.
    val vName = runCatching {
        AndroidApplication.getApplication().packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES).versionName
    }.getOrDefault("1.0.0")
    val didValue = ObvavoAds.getInstance().oaid
    val param = VivoReportParam(
        vName, "APP", null, pkgName, "",
        listOf(DataList("", "", System.currentTimeMillis(), "ACTIVATION", didValue, "", "oaid", "", "")),
    )
    val requestBody = Gson().toJson(param)
    MapWrapper().let { map ->
        map.put("adAction", "sendData")
        ObvavoAds.getInstance().onEventObject("vivo_report", map)
    }
    // Once it returns, the call is never null: it yields success with the parsed result, or
    // failure with the caught exception.
    return runCatching {
        withTimeout(10000L) {
            this@sendActivationReport.awaitReport(requestBody)
        }
    }.onFailure {
        // Cancellation, timeouts included, is passed on instead of being wrapped
        if (it is CancellationException) {
            throw it
        }
    }
}
