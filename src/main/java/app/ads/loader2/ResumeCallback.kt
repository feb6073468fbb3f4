package app.ads.loader2

import app.network.ResultCallback
import com.obvavo.core.net.Result
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a waiting config request with the server's answer, or with the failure.
 */
class ResumeCallback(private val continuation: CancellableContinuation<Any?>) : ResultCallback {
    override fun onResult(result: Result?) {
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onFailed(str: String?) {
        if (continuation.isActive) continuation.resumeWithException(RuntimeException(str))
    }
}
