/*
 * Returns false at once when the ad's placement is in cooldown; otherwise it suspends until the
 * ad's load reports success (true) or an error (false).
 */
package app.ads.loader

import ads.model.LoadedAd
import com.obvavo.ads.ObvavoAds
import app.oaid.AdManager
import kotlinx.coroutines.suspendCancellableCoroutine

class SingleAdCooldownCheckCoroutine(private val ad: LoadedAd) {
    suspend fun run(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val isInCD = ObvavoAds.getInstance().checkSingleAdInCD(ad.ad.adType, ad.ad.placementId)
            if (isInCD) {
                AdManager.resumeSafely(continuation, false)
            } else {
                // The continuation listener is installed before load() so that a callback fired
                // during loading reaches the waiting coroutine.
                val holder = ad.ad.listenerHolder()
                holder.apply {
                    this.listener.value = AdLoadContinuationListener(continuation)
                }
                ad.load()
            }
        }
    }
}
