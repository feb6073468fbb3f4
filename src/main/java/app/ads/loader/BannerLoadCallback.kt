package app.ads.loader

import ads.core.AdError
import ads.placement.AdInstance
import app.oaid.AdManager
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a banner load with its outcome: true once loaded; false on an error, after the used
 * placements of the chain have been dropped from their factories.
 */
class BannerLoadCallback(
    private val continuation: CancellableContinuation<Boolean>,
    private val chain: DeviceIdFetcher,
) : ReportingAdListener() {
    override fun onAdLoaded(ad: AdInstance) {
        AdManager.resumeSafely(continuation, true)
    }

    override fun onError(ad: AdInstance, adError: AdError) {
        super.onError(ad, adError)
        chain.release()
        AdManager.resumeSafely(continuation, false)
    }
}
