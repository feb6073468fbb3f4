package app.oaid

import android.util.Log
import app.ads.loader.AdConfigManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Small shared helpers: the framework's log, resuming a waiting coroutine once, and the config
 * manager that reports ad shows and clicks.
 */
object AdManager {
    private const val TAG = "ObvavoAd"

    /**
     * The largest millisecond value a duration holds; longer ones are clamped to it.
     */
    private const val MAX_MILLIS = Long.MAX_VALUE / 2

    @JvmStatic
    fun log(e: Throwable) {
        Log.w(TAG, e)
    }

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logMessage(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun adjustDuration(millis: Long): Long = millis.coerceIn(-MAX_MILLIS, MAX_MILLIS)

    /**
     * Resumes the continuation with value unless it has already been resumed or cancelled.
     */
    @JvmStatic
    fun <T> resumeSafely(continuation: CancellableContinuation<T>, value: T) {
        if (continuation.isActive) continuation.resume(value)
    }

    @JvmStatic
    fun resumeValue(continuation: CancellableContinuation<Any?>, value: Any?) {
        resumeSafely(continuation, value)
    }

    @JvmStatic
    fun getConfigManager(): AdConfigManager = AdConfigManager.single
}
