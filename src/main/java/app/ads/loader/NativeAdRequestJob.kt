package app.ads.loader

import ads.model.LoadedAd
import com.obvavo.ads.factory3.NativeAdExFactory

class NativeAdRequestJob(
    private val factory: NativeAdExFactory,
    private val ad: LoadedAd
) {
    suspend fun run() = factory.requestNativeAd(ad)
}
