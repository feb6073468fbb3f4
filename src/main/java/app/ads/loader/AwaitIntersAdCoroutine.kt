package app.ads.loader

import ads.model.IntersAd
import kotlinx.coroutines.suspendCancellableCoroutine
import app.oaid.AdManager
import com.obvavo.ads.ObvavoAds as AdManagerHolder

suspend fun IntersAd.awaitIntersAd(): Boolean {
    return suspendCancellableCoroutine { continuation ->
        if (AdManagerHolder.getInstance().checkSingleAdInCD(platformAd.adType, platformAd.placementId)) {
            AdManager.resumeSafely(continuation, false)
        } else {
            platformAd.adWrapper().listenerProxy.listener = IntersLoadCallback(continuation)
            load()
        }
    }
}
