/*
 * Waits the factory's reward delay, reloads if no reward video is being watched, then runs the
 * factory check in every case.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.AdFactory
import com.obvavo.ads.factory3.RewardAdFactory
import kotlinx.coroutines.delay

/**
 * 延迟指定时间后，检查激励视频观看状态。
 */
class RewardAdDelayCoroutine(private val factory: AdFactory, private val activity: Activity) {

    suspend fun run() {
        // The delay is read once, so a change during the wait does not affect this run.
        val delay = factory.rewardDelay.get()
        delay(delay)

        // delay 后仍未观看视频时重新处理
        if (!RewardAdFactory.S_INSTANCE.isWatchingVideo.get()) {
            factory.reload(activity, null)
        }
        // 执行检查
        factory.checkAndLoad(activity)
    }
}
