package app.ads.loader

import ads.model.LoadedAd as AdCallback
import com.obvavo.ads.factory3.NativeAdExFactory

class NativeAdRequestJob(
    private val factory: NativeAdExFactory,
    private val request: AdCallback
) {
    suspend fun run() = factory.requestNativeAd(request)
}
