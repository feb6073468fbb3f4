/*
 * Runs the factory's requestNativeAd for one ad on the main thread and returns its Boolean result
 * to the suspended caller.
 */
package app.ads.loader

import com.obvavo.ads.factory3.NativeAdFactory2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ads.model.LoadedAd

/**
 * 切换到主线程检查广告是否就绪，返回检查结果。
 */
internal class AdReadyWaitJob(
    private val factory: NativeAdFactory2,
    private val ad: LoadedAd
) {
    suspend operator fun invoke(): Boolean =
        withContext(Dispatchers.Main) {
            factory.requestNativeAd(ad)
        }
}
