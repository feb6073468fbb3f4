/*
 * Suspending entry point that forwards to the factory's native ad load-and-show call, passing null
 * for its other two arguments.
 */
package app.ads.loader

import android.app.Activity
import android.widget.FrameLayout
import com.obvavo.ads.factory3.NativeAdExFactory

suspend fun loadNativeAd(
    nativeAdFactory: NativeAdExFactory,
    context: Activity,
    layoutParams: FrameLayout.LayoutParams,
    count: Int,
    scale: Float
) {
    nativeAdFactory.loadAndShowNativeAdWithCoroutine(context, layoutParams, count, null, scale, null)
}
