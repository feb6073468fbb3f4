/*
 * Bridges an ad's load callbacks to a suspended coroutine: a successful load resumes it with true
 * and an error resumes it with false.
 */
package app.ads.loader

import ads.core.AdError
import ads.placement.AdInstance
import app.oaid.AdManager
import kotlinx.coroutines.CancellableContinuation

/**
 * 用于协程等待回调 有：
 * [onAdLoaded] [onError]
 */
class AdLoadContinuationListener(private val continuation: CancellableContinuation<Boolean>) :
    AdReportListener(1) {
    override fun onAdLoaded(ad: AdInstance) {
        AdManager.resumeSafely(continuation, true)
    }

    override fun onError(ad: AdInstance, adError: AdError) {
        // The parent's error handling runs first, and only then is the waiting coroutine resumed
        // with false.
        super.onError(ad, adError)
        AdManager.resumeSafely(continuation, false)
    }
}
