package app.ads.loader

import ads.model.IntersAd
import kotlinx.coroutines.suspendCancellableCoroutine
import app.oaid.AdManager
import ads.model.AdManagerHolder

suspend fun IntersAd.awaitIntersAd(): Boolean {
    return suspendCancellableCoroutine { continuation ->
        if (AdManagerHolder.get().checkSingleAdInCD(platformAd.adType, platformAd.placementId)) {
            AdManager.resumeContinuation(continuation, false)
        } else {
            platformAd.adWrapper().listenerProxy.listener = IntersLoadCallback(continuation)
            load()
        }
    }
}
