/*
 * Suspends until one ad load settles and returns whether it succeeded.
 */
package app.ads.loader

import app.oaid.AdManager
import com.obvavo.ads.ObvavoAds
import ads.model.LoadedAd
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun loadAd(loadedAd: LoadedAd, listener: AdEventListener?): Boolean {
    return suspendCancellableCoroutine { continuation ->
        val adManager = ObvavoAds.getInstance()
        val adType = loadedAd.ad.adType
        val placementId = loadedAd.ad.placementId

        // A placement in cooldown resumes with false at once and is never loaded.
        if (adManager.checkSingleAdInCD(adType, placementId)) {

            AdManager.resumeSafely(continuation, false)
        } else {
            // The callback is installed before load is called, so the load's outcome reaches the
            // continuation.
            val adLoadCallback = AdLoadCallback(listener, continuation)
            val listenerHolder = loadedAd.ad.listenerHolder()
            listenerHolder.listener.value = adLoadCallback
            loadedAd.load()
        }
    }
}
