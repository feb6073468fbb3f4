package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.NativeAdExFactory

suspend fun nativeAdPreload(
    factory: NativeAdExFactory,
    activity: Activity?,
    callbackEx: ((Boolean) -> Unit)?
) {
    // Forwards the request unchanged. callbackEx may be null.
    factory.preLoadNativeAd(activity, callbackEx)
}
