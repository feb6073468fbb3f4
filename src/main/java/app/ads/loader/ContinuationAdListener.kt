/*
 * Turns ad load callbacks into one Boolean for a suspended coroutine. A successful load resumes
 * the continuation with true, and an error resumes it with false.
 */
package app.ads.loader

import ads.core.AdError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import ads.placement.AdInstance

/**
 * 用于 suspendCancellableCoroutine 的回调监听器，
 * 当广告加载成功或失败时恢复协程并返回结果。
 */
internal class ContinuationAdListener(
    private val continuation: CancellableContinuation<Boolean>
) : AdReportListener(0) {

    /** 广告加载成功 → resume(true) */
    override fun onAdLoaded(ad: AdInstance) {
        continuation.resume(true)
    }

    /**
     * 广告加载失败 → resume(false)。
     */
    override fun onError(ad: AdInstance, adError: AdError) {
        super.onError(ad, adError)
        // Resumes only after the base error handling has run.
        continuation.resume(false)
    }
}
