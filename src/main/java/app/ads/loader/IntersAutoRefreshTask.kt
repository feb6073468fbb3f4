package app.ads.loader

import android.app.Activity
import com.obvavo.ads.AdStyle
import com.obvavo.ads.factory3.IntersAdFactory
import kotlinx.coroutines.delay

/**
 * 插屏广告自动刷新任务
 *
 * 等待刷新间隔后尝试展示插屏广告，并开始下一轮自动刷新
 */
class IntersAutoRefreshTask(
    private val factory: IntersAdFactory,
    private val activity: Activity
) {
    suspend fun run() {
        val interval = factory.autoRefreshIntervalTime.get()
        // The interval is read once per round, so a change takes effect in the next round.
        delay(interval)
        // 如果当前没有广告正在显示，尝试加载并展示广告
        if (!factory.intersAdIsShow(activity)) {
            factory.loadAndShowIntersAd(
                activity = activity,
                style = AdStyle.V21,
                listener = null
            )
        }
        // 重新开始下一轮自动刷新
        factory.startAutoRefresh(activity)
    }
}
