/*
 * Waits 5000 ms and then starts auto-refresh for the given activity, so cancelling the calling job
 * during the wait prevents the start.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.IntersAdFactory
import kotlinx.coroutines.delay

suspend inline fun IntersAdFactory.delayedAutoRefresh(act: Activity) {
    delay(5000)
    startAutoRefresh(act)
}
