/*
 * Runs loadAd for this ad with the optional listener on the main dispatcher and returns its
 * Boolean result to the suspended caller.
 */
package app.ads.loader

import ads.model.LoadedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun LoadedAd.loadAdOnMainThread(listener: AdEventListener?): Boolean {
    return withContext(Dispatchers.Main) {
        loadAd(this@loadAdOnMainThread, listener)
    }
}
