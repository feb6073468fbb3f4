/*
 * Handles native ad events for one channel and activity, on top of the base AdReportListener
 * reporting. On display and on close it resumes the shared web view. On error or close it runs the
 * channel's failed-ad cooldown check. Closing also drops this ad from the activity's ready cache,
 * records the show time and, one second later, preloads again using the channels already tried.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.AdType
import com.obvavo.ads.ObvavoAds
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.NativeAdFactory
import ads.core.AdError
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.model.LoadedAd
import ads.placement.AdInstance

/**
 * 原生广告监听
 */
class NativeAdListener(
    private val factory: NativeAdFactory,
    private val channel: AdChannelGameDTO,
    private val activity: Activity,
    private val loadedAd: LoadedAd,
    private val triedChannels: List<*>
) : AdReportListener(0) {

    override fun onDisplayed(ad: AdInstance) {
        super.onDisplayed(ad)
        ObvavoAds.getInstance().resumeWebView()
    }

    override fun onError(ad: AdInstance, adError: AdError) {
        super.onError(ad, adError)
        // Drops the channel's used ad before the cooldown check is run.
        factory.removeUsedAd(channel)
        ObvavoAds.getInstance().checkSingleAdInCD(
            AdType.positionByType(
                channel.adType,
                AdType.FAILED_AD
            ), channel.id, true
        )
    }

    override fun onAdClosed(ad: AdInstance) {
        ObvavoAds.getInstance().checkSingleAdInCD(
            AdType.positionByType(
                channel.adType,
                AdType.FAILED_AD
            ), channel.id, true
        )
        // Removes this ad from the activity's ready cache so it no longer counts as ready.
        factory.cacheReadyNativeMap[activity]?.remove(loadedAd)
        ObvavoAds.getInstance().resumeWebView()

        // 更新上次展示时间戳
        factory.lastShowTimeStamp.set(System.currentTimeMillis())

        // 重新预加载广告
        factory.launch {
            // Runs in the factory's coroutine scope, so the one-second wait does not block this
            // callback.
            delay(1000L)
            factory.preLoadNativeAd(activity, PreloadRequest(triedChannels, 1))
        }
    }
}
