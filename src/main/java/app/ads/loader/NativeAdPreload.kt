package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.NativeAdExFactory
import com.obvavo.ads.core.conf.AdChannelGameDTO

suspend fun nativeAdPreload(
    factory: NativeAdExFactory,
    activity: Activity?,
    filter: ((AdChannelGameDTO) -> Boolean)?
) {
    // Forwards the request unchanged. filter may be null.
    factory.preLoadNativeAd(activity, filter)
}
