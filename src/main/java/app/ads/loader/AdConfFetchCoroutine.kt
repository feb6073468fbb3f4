/*
 * Fetches the ad network configuration for one ad type within ten seconds and returns it as a
 * Result, so an ordinary failure comes back as a value instead of a thrown exception.
 */
package app.ads.loader

import com.obvavo.ads.ObvavoAds
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import com.obvavo.ads.manager.ControlConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeout

class AdConfFetchCoroutine(
    private val adType: String,
    private val manager: AdConfigManager,
) {
    suspend fun run(): Any? {
        val params = LinkedHashMap<String, String>()
        params["id"] = ControlConfig.getInstance().obtainAssetsConfId()
        params["deviceId"] = ObvavoAds.getInstance().oaid
        params["adType"] = adType
        params["userId"] = ObvavoAds.getInstance().userUuid
        return try {
            // 5000 * 2L is 10000 ms. On expiry withTimeout throws TimeoutCancellationException,
            // which is a CancellationException, so the check below rethrows it instead of wrapping
            // it.
            withTimeout(5000 * 2L) {
                // The cast sits inside the try, so a result of another type ends up in
                // Result.failure as a ClassCastException.
                Result.success(AdSpaceConfigFetchCoroutine(params, manager, adType).run() as ObvavoAdNetworkConf)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) {
                throw t
            }
            return Result.failure<ObvavoAdNetworkConf>(t)
        }
    }

}
