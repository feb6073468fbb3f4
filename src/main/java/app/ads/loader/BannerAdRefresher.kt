/*
 * Waits for one banner refresh interval, prepares the banner, loads it when allowed, and then
 * schedules the next cycle.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.BannerAdFactory
import com.obvavo.ads.manager.ControlConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun BannerAdFactory.refreshBannerLoop(act: Activity) {
    val adCfg = ControlConfig.getInstance()
    val intervalMs = adCfg.obtainNextRefreshBannerIntervalTime(10_000L)
    // For example, an interval of 10_000 ms with refreshSeconds at 5 gives a delay of 15_000 ms.
    val delayMs = intervalMs + refreshSeconds.get() * 1_000L

    delay(delayMs)
    prepareBanner(act, 200f)

    // A load is skipped when the banner can't be shown or a load is already running, but the next
    // cycle is still scheduled.
    if (canShowBanner(act) && !isLoadingFlag().get()) {
        loadBanner(act)
    }

    // Each refresh cycle schedules the next one as a new job
    refreshJob = launch { refreshBannerLoop(act) }
}
