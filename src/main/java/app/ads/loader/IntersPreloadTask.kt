package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.IntersAdFactory

/**
 * 插屏广告预加载任务
 *
 * 插屏广告的预加载（非自动刷新场景）
 */
class IntersPreloadTask(
    private val factory: IntersAdFactory,
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
) {
    /**
     * 执行插屏广告预加载
     */
    suspend fun run() {
        // isAutoRefresh is always false here. The callback is passed through to receive the
        // result.
        factory.preloadIntersAd(
            activity = activity,
            isAutoRefresh = false,
            listener = callback
        )
    }
}
