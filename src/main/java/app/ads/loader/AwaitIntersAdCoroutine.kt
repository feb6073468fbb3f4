/*
 * Suspends until an interstitial load settles. It returns false at once when checkSingleAdInCD is
 * true for the ad's type and placement, and otherwise returns the result that IntersLoadCallback
 * reports.
 */
package app.ads.loader

import ads.model.LoadedAd
import kotlinx.coroutines.suspendCancellableCoroutine
import app.oaid.AdManager
import com.obvavo.ads.ObvavoAds

suspend fun LoadedAd.awaitIntersAd(): Boolean {
    return suspendCancellableCoroutine { continuation ->
        if (ObvavoAds.getInstance().checkSingleAdInCD(ad.adType, ad.placementId)) {
            AdManager.resumeSafely(continuation, false)
        } else {
            // The callback is set before load() so that a load finishing immediately still finds a
            // listener to resume.
            listenerHolder().listener.value = IntersLoadCallback(continuation)
            load()
        }
    }
}
