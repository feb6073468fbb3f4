package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.NativeAdExFactory
import F0.l_2

suspend fun nativeAdPreload(
    factory: NativeAdExFactory,
    activity: Activity?,
    callbackEx: l_2?
) {
    // Forwards the request unchanged. callbackEx may be null.
    factory.preLoadNativeAd(activity, callbackEx)
}
