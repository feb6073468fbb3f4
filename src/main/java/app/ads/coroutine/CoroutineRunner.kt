package app.ads.coroutine

import app.network.NetworkClient
import com.obvavo.core.linkConfTool.LinkConf
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Posts a request whose answer is a link config, and waits for it (ContinuationCallback, mode 0):
 * the config, or the failure, as a Result.
 */
class CoroutineRunner {
    companion object {
        @JvmStatic
        @JvmName("resume")
        suspend fun resume(runner: CoroutineRunner, url: String?, body: String?): Result<LinkConf> = runCatching {
            suspendCancellableCoroutine<LinkConf> { continuation ->
                NetworkClient.getInstance().postJson(url, body, LinkConf::class.java, ContinuationCallback(continuation, 0))
            }
        }
    }
}
