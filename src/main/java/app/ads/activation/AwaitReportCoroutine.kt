/*
 * Turns the callback-based JSON POST to uploadUrl into a suspending call that waits until the
 * callback holding cont resumes it. Because the wait is cancellable, a cancelled caller stops
 * waiting.
 */
package app.ads.activation

import app.ads.coroutine.ContinuationCallback
import app.network.NetworkClient
import com.obvavo.vivoAdapter.ad.report.VivoReportResult
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun VivoReportManager.awaitReport(requestBody: String): VivoReportResult? {
    return suspendCancellableCoroutine<VivoReportResult?> { cont ->
        NetworkClient.getInstance().postJson(this.uploadUrl, requestBody, VivoReportResult::class.java, ContinuationCallback(cont, 1))
    }
}
