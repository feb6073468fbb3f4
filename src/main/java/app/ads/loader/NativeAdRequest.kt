package app.ads.loader

import ads.model.LoadedAd
import com.obvavo.ads.factory3.NativeAdFactory

/**
 * 原生广告请求包装器
 *
 * 封装原生广告的请求逻辑
 */
class NativeAdRequest(
    private val factory: NativeAdFactory,
    private val ad: LoadedAd
) {
    /**
     * 发起原生广告请求
     *
     * @return 请求结果
     */
    suspend fun request(): Boolean {
        // Returns the factory's request result for this ad unchanged.
        return factory.requestNativeAd(ad)
    }
}
