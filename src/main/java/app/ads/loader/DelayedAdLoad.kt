/*
 * Waits one second, then asks adFactory to load an ad with the current instance, true, and a
 * PreloadRequest built from oldList and 4.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.AdFactory
import kotlinx.coroutines.delay
import ads.model.LoadedAd

suspend fun delayedAdLoad(
    adFactory: AdFactory,
    activity: Activity?,
    currentAdInstance: LoadedAd?,
    oldList: List<AdChannelGameDTO?>?
) {
    delay(1000)
    adFactory.loadAd(
        activity,
        currentAdInstance,
        true,
        PreloadRequest(oldList, 4)
    )
}
