/*
 * Fetches the ad network configuration for one ad type. It posts the assets config id, the type
 * and the user uuid through AdSpaceConfigFetcher under a timeout, and returns any error other than
 * cancellation as a failed Result.
 */
package app.ads.loader2

import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeout
import com.obvavo.ads.ObvavoAds

/**
 * 广告配置获取器（按类型）
 */
class AdConfigFetcher(
    private val adType: String
) {
    suspend fun fetch(): Result<ObvavoAdNetworkConf> {
        val params = LinkedHashMap<String, String>()
        params["id"] = com.obvavo.ads.manager.ControlConfig.getInstance().obtainAssetsConfId()
        params["adType"] = adType
        params["userId"] = ObvavoAds.getInstance().userUuid
        return try {
            // The limit is 10000 ms, so a response slower than ten seconds ends the wait with a
            // timeout.
            val response = withTimeout(10000L) {
                AdSpaceConfigFetcher(params).fetch()
            }
            // A null or non-ObvavoAdNetworkConf response throws here and is returned as a failure.
            Result.success(response as ObvavoAdNetworkConf)
        } catch (e: Throwable) {
            // 取消（含超时）继续向上抛出，其余错误作为失败结果返回
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }
}
