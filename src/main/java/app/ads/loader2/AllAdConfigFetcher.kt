package app.ads.loader2

import app.network.NetworkClient
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 广告配置获取器（所有类型）
 */
class AllAdConfigFetcher(
    private val params: LinkedHashMap<String, String>
) {
    suspend fun fetch(): Any? {
        // Suspends until ResumeCallback resumes the continuation. Unlike the per-type endpoint,
        // this one takes all types.
        return suspendCancellableCoroutine { cont ->
            NetworkClient.getInstance().postForm(
                "https://gateway.example/motion/v1/app_pkg/get_ad_space_config_all",
                params,
                ResumeCallback(cont)
            )
        }
    }
}
