/*
 * Loads and shows an interstitial through the factory's coroutine method with no style, and sends
 * its events to the given listener; run returns when that call returns.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.AdType
import com.obvavo.ads.factory3.IntersAdFactory

/**
 * 展示插屏广告动作。
 * 封装了 [com.obvavo.ads.factory3.IntersAdFactory.loadAndShowIntersAdWithCoroutine]
 */
class IntersAdShowCoroutine(
    private val factory: IntersAdFactory,
    private val activity: Activity,
    private val adType: AdType,
    private val callback: AdEventListener,
) {

    suspend fun run() {
        factory.loadAndShowIntersAdWithCoroutine(activity, adType, null, callback)
    }
}
