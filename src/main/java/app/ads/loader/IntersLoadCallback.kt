/*
 * Connects one interstitial load to a waiting coroutine through AdManager.resumeSafely: a load
 * resumes it with true, and an error resumes it with false.
 */
package app.ads.loader

import app.oaid.AdManager
import ads.core.AdError
import ads.placement.AdInstance
import kotlinx.coroutines.CancellableContinuation

internal class IntersLoadCallback(private val continuation: CancellableContinuation<Boolean>) : ReportingAdListener() {
    override fun onAdLoaded(ad: AdInstance) {
        AdManager.resumeSafely(continuation, true)
    }

    override fun onError(ad: AdInstance, adError: AdError) {
        // The parent listener handles the error before the waiting coroutine resumes with false.
        super.onError(ad, adError)
        AdManager.resumeSafely(continuation, false)
    }
}
