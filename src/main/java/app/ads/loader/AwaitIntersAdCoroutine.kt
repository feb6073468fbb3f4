package app.ads.loader

import ads.model.LoadedAd as IntersAd
import kotlinx.coroutines.suspendCancellableCoroutine
import app.oaid.AdManager
import com.obvavo.ads.ObvavoAds as AdManagerHolder

suspend fun IntersAd.awaitIntersAd(): Boolean {
    return suspendCancellableCoroutine { continuation ->
        if (AdManagerHolder.getInstance().checkSingleAdInCD(ad.adType, ad.placementId)) {
            AdManager.resumeSafely(continuation, false)
        } else {
            listenerHolder().listener.value = IntersLoadCallback(continuation)
            load()
        }
    }
}
