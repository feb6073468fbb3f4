package app.ads.loader

import android.app.Activity
import android.widget.FrameLayout
import com.obvavo.ads.factory3.AdFactory

class ShowAdWithCallbackJob(
    private val factory: AdFactory,             // AdFactory that loads/shows the ad
    private val activity: Activity,             // Hosting activity used as the ad load/show Activity
    private val layoutParams: FrameLayout.LayoutParams, // Layout/anchor params supplied by the caller
    private val callback: AdEventListener,           // Caller callback for the ad result
) {
    /**
     * Passes the callback through with the fixed argument 1. There is no threading or error
     * handling here.
     */
    suspend fun run() {
        AdFactory.showAdWithCallback(factory, activity, layoutParams, 1, callback)
    }
}
