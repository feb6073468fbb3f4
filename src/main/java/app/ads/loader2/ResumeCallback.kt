package app.ads.loader2

import app.network.ResultCallback
import app.oaid.AdManager
import com.obvavo.core.net.Result
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a waiting config request with the server's answer, or with the failure.
 */
class ResumeCallback(private val continuation: CancellableContinuation<Any?>) : ResultCallback {
    override fun onResult(result: Result?) {
        AdManager.resumeSafely(continuation, result)
    }

    override fun onFailed(str: String?) {
        if (continuation.isActive) continuation.resumeWithException(RuntimeException(str))
    }
}
