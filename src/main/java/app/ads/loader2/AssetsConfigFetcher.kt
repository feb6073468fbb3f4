/*
 * Fetches the configuration for all ad types in one request, sending only the assets config id,
 * with a ten-second limit. Any error other than cancellation becomes Result.failure, including a
 * null response or one of the wrong type, since the cast then throws.
 */
package app.ads.loader2

import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeout

/**
 * 广告配置获取器（所有类型）
 */
class AssetsConfigFetcher {
    suspend fun fetch(): Result<ObvavoAdNetworkConf> {
        val params = LinkedHashMap<String, String>()
        params["id"] = com.obvavo.ads.manager.ControlConfig.getInstance().obtainAssetsConfId()
        return try {
            val response = withTimeout(10000L) {
                AllAdConfigFetcher(params).fetch()
            }
            Result.success(response as ObvavoAdNetworkConf)
        } catch (e: Throwable) {
            // 取消（含超时）继续向上抛出，其余错误作为失败结果返回
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }
}
