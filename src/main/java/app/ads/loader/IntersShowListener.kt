package app.ads.loader

import android.app.Activity
import ads.core.AdError
import ads.model.LoadedAd
import ads.placement.AdInstance
import com.obvavo.ads.AdType
import com.obvavo.ads.ObvavoAds
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.IntersAdFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The listener of a shown interstitial: once displayed its placement is used; when it closes or
 * fails, its placement's cooldown starts, and the caller's callback hears of it. After a close,
 * the next interstitial is loaded ahead.
 */
internal class IntersShowListener(
    private val currentActivity: Activity,
    private val factory: IntersAdFactory,
    private val callback: AdEventListener?,
    private val item: AdChannelGameDTO,
    private val holder: LoadedAd,
    private val excludeList: List<AdChannelGameDTO>,
) : ReportingAdListener() {

    override fun onDisplayed(ad: AdInstance?) {
        super.onDisplayed(ad)
        factory.removeUsedAd(item)
        callback?.onDisplayed()
        ObvavoAds.getInstance().resumeWebView()
    }

    override fun onAdClosed(ad: AdInstance) {
        ObvavoAds.getInstance().checkSingleAdInCD(AdType.positionByType(item.adType, AdType.FAILED_AD), item.id, true)
        factory.cacheReadyIntersMap[currentActivity]?.remove(holder)
        factory.currentWorkAdMap.remove(currentActivity, holder)
        factory.lastShowTimeStamp.set(System.currentTimeMillis())
        callback?.onClosed()
        ObvavoAds.getInstance().resumeWebView()
        // One interstitial is loaded ahead again, passing over the placements that just failed.
        factory.launch {
            delay(1000)
            factory.preloadIntersAd(currentActivity, true, null, PreloadRequest(excludeList, 3))
        }
    }

    override fun onError(ad: AdInstance, adError: AdError) {
        super.onError(ad, adError)
        factory.removeUsedAd(item)
        ObvavoAds.getInstance().checkSingleAdInCD(AdType.positionByType(item.adType, AdType.FAILED_AD), item.id, true)
        callback?.onFailed()
    }
}
