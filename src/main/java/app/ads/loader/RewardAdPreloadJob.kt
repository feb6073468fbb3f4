package app.ads.loader

import android.app.Activity
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.RewardAdFactory

/**
 * 协程包装类：将激励视频预加载封装为 suspend 函数。
 */
internal class RewardAdPreloadJob(
    private val factory: RewardAdFactory,
    private val activity: Activity,
    private val filter: (AdChannelGameDTO) -> Boolean
) {
    /**
     * Runs on the caller's dispatcher. The false flag and the filter are passed through
     * unchanged.
     */
    suspend operator fun invoke() {
        factory.preloadRewardAd(activity, false, filter)
    }
}
