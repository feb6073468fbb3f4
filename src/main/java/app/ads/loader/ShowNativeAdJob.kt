package app.ads.loader

import android.app.Activity
import android.widget.FrameLayout
import com.obvavo.ads.factory3.AdFactory

class ShowNativeAdJob(
    private val factory: AdFactory,             // AdFactory that loads/shows native ads
    private val activity: Activity,             // Hosting activity used for the native ad load/show
    private val layoutParams: FrameLayout.LayoutParams, // Layout/anchor params supplied by the caller for the native container
    private val ratio: Float,                   // Float value passed through to the native ad show
) {
    /**
     * Passes ratio through unchanged, with the fixed argument 1. There is no threading or error
     * handling here.
     */
    suspend fun run() {
        AdFactory.showNativeAd(factory, activity, layoutParams, 1, ratio)
    }
}
