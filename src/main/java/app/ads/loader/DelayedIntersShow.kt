/*
 * Waits one second and then asks the factory to show an interstitial from the given ads.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.AdFactory
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.delay

suspend inline fun showDelayedInters(
    factory: AdFactory,
    act: Activity,
    ads: MutableList<AdChannelGameDTO>
) {
    delay(1000)

    // No listener is passed, so the caller gets no result for this show. noSkipAd is true.
    factory.showIntersAd(act, showAdListener = null, noSkipAd = true, PreloadRequest(ads, 3))
}
