/*
 * After a one-second wait, calls loadAdsForPlatform once a second in an endless loop that ends
 * only through cancellation or a thrown exception.
 */
package app.ads.loader2

import android.app.Activity
import kotlinx.coroutines.delay

/**
 * 配置重试任务
 */
class ConfigRetryTask(
    private val repository: AdLoader,
    private val activity: Activity
) {
    suspend fun load() {
        delay(1000L)
        while (true) {
            repository.loadAdsForPlatform(activity)
            delay(1000L)
        }
    }
}
