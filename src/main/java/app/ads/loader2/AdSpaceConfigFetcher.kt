/*
 * Posts the given form parameters to the per-type ad space config endpoint and suspends until the
 * continuation held by ResumeCallback is resumed. The response is returned untyped for the caller
 * to cast.
 */
package app.ads.loader2

import app.network.NetworkClient
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 广告配置获取器（按类型）
 */
class AdSpaceConfigFetcher(
    private val params: LinkedHashMap<String, String>
) {
    suspend fun fetch(): Any? {
        return suspendCancellableCoroutine { cont ->
            NetworkClient.getInstance().postForm(
                "https://gateway.example/motion/v1/app_pkg/get_ad_space_config_v13",
                params,
                ResumeCallback(cont)
            )
        }
    }
}
