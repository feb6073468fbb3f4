/*
 * Turns ad listener callbacks into a coroutine result: a load resumes the continuation with true,
 * and an error is first reported by the parent listener and passed to onFailed, then resumes it
 * with false.
 */
package app.ads.loader

import ads.core.AdError
import app.oaid.AdManager
import ads.placement.AdInstance
import kotlinx.coroutines.CancellableContinuation

public class AdLoadCallback(
    private val listener: AdEventListener?,
    private val continuation: CancellableContinuation<Boolean>
) : ReportingAdListener() {
    override fun onAdLoaded(ad: AdInstance) {
        AdManager.resumeSafely(continuation, true)
    }

    override fun onError(ad: AdInstance, adError: AdError) {
        super.onError(ad, adError)
        listener?.onFailed()
        AdManager.resumeSafely(continuation, false)
    }
}
