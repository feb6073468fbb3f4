package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.NativeAdExFactory

/**
 * Runs the native-ad close for this activity as a suspendable job.
 */
class CloseNativeAdJob(
    private val factory: NativeAdExFactory,   // NativeAdExFactory that closes the native ad
    private val activity: Activity,           // Activity hosting the native ad container to be closed
) {
    suspend fun run() {
        factory.closeNativeAdWithCoroutine(activity)
    }
}
