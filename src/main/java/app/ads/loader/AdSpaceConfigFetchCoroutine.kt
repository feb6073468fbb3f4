/*
 * Suspends the caller on a form POST of the given parameters to the ad space config endpoint, and
 * resumes only when ConfRequestCallback resumes the continuation it receives.
 */
package app.ads.loader

import app.network.NetworkClient
import app.network.ResultCallback
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 封装 [kotlinx.coroutines.suspendCancellableCoroutine] 请求，获取广告配置信息
 */
class AdSpaceConfigFetchCoroutine(
    private val params: LinkedHashMap<String, String>, private val manager: AdConfigManager, private val appId: String,
) {

    /**
     * The result is typed Any?, so callers must cast it to the type the callback resumes with.
     */
    suspend fun run(): Any? {
        return suspendCancellableCoroutine { continuation ->
            NetworkClient.getInstance().postForm("https://api.example/motion/v1/app_pkg/get_ad_space_config_v12",
                params,
                ConfRequestCallback(continuation, manager, appId))
        }
    }
}
