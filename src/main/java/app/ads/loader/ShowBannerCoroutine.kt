/*
 * Suspends until a banner load settles and returns whether it succeeded.
 */
package app.ads.loader

import com.obvavo.ads.BannerAd
import app.oaid.AdManager
import com.obvavo.ads.ObvavoAds
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun showBannerAd(bannerAd: BannerAd, chain: DeviceIdFetcher): Boolean {
    return suspendCancellableCoroutine { continuation ->
        val adManager = ObvavoAds.getInstance()
        val adType = bannerAd.adType
        val placementId = bannerAd.placementId

        // A placement in cooldown resumes with false without loading.
        if (adManager.checkSingleAdInCD(adType, placementId)) {
            AdManager.resumeSafely(continuation, false)
        } else {
            // The BannerLoadCallback holding the continuation is set before load is called, so the
            // load's outcome reaches the caller.
            val listenerHolder = bannerAd.listenerHolder()
            val listener = BannerLoadCallback(continuation, chain)
            listenerHolder.listener.value = listener
            bannerAd.load()
        }
    }
}
