/*
 * Queries the open-app configuration for this package and version (falling back to "1.0.0"),
 * suspends until the callback yields an Int, and stores it as showThreshold. Bit 4 of reportFlags
 * is set only after that value arrives, so if the suspension ends with an exception, neither field
 * changes.
 */
package app.ads.activation

import android.content.pm.PackageManager
import app.network.NetworkCallbackWrapper
import com.obvavo.ads.manager.ObvavoAdConfSyncManager
import com.obvavo.core.AndroidApplication
import kotlinx.coroutines.suspendCancellableCoroutine
import plugin.ResultWrapper

suspend fun VivoReportManager.fetchConf() {
    val pkgName = AndroidApplication.getApplication().packageName
    val vName = runCatching {
        AndroidApplication.getApplication().packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES).versionName
    }.getOrDefault("1.0.0")
    this.showThreshold = suspendCancellableCoroutine<Int> { cont ->
        ObvavoAdConfSyncManager.sApiService.queryOpenAppConf(pkgName, vName, NetworkCallbackWrapper(ResultWrapper(cont, 2), 1))
    }
    this.reportFlags = (this.reportFlags or 4)
}
