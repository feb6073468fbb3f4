/*
 * Handles a rewarded ad's error, reward and close events. It reports true on a reward and false on
 * a close without one, and uses the shared rewardedFlag to tell the two cases apart.
 */
package app.ads.loader

import com.obvavo.ads.AdType
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.RewardAdFactory
import ads.core.AdError
import ads.placement.AdInstance
import com.obvavo.ads.ObvavoAds

/**
 * 激励广告回调：处理错误、奖励与关闭回调。
 */
internal class RewardAdListener(
    private val factory: RewardAdFactory,
    private val dto: AdChannelGameDTO,
    private val callback: RewardResultCallback,
    private val rewardedFlag: kotlin.jvm.internal.Ref.BooleanRef // 已奖励标记
) : AbstractAdListener() {

    /** 广告错误回调 */
    override fun onError(ad: AdInstance, adError: AdError) {
        super.onError(ad, adError)

        // 移除已用广告
        factory.removeUsedAd(dto)

        // 设置冷却
        ObvavoAds.getInstance().checkSingleAdInCD(
            AdType.positionByType(dto.adType, AdType.FAILED_AD),
            dto.id,
            true
        )
    }

    /** 广告奖励回调 */
    override fun onReward(ad: AdInstance) {
        super.onReward(ad)
        // Set before the callback so that the later close sees it and skips the false result.
        rewardedFlag.element = true
        callback.invoke(true)
    }

    /** 广告关闭回调 */
    override fun onAdClosed(ad: AdInstance) {
        // Clears the watching flag on every close, whether or not a reward was given.
        factory.isWatchingVideo.set(false)
        if (!rewardedFlag.element) {
            callback.invoke(false)
        }
    }
}
