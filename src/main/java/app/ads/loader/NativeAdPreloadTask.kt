package app.ads.loader

import android.app.Activity
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.NativeAdFactory

/**
 * 协程包装类：将原生广告预加载封装为 suspend 函数。
 */
internal class NativeAdPreloadTask(
    private val factory: NativeAdFactory,
    private val activity: Activity,
    private val filter: (AdChannelGameDTO) -> Boolean
) {
    /**
     * Delegates to preLoadNativeAd for this activity, passing the filter through
     * unchanged.
     */
    suspend operator fun invoke() {
        factory.preLoadNativeAd(activity, filter)
    }
}
