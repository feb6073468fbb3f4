/*
 * Waits five seconds, then asks the factory to hide its ad in the activity.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.AdFactory
import kotlinx.coroutines.delay

private suspend fun delayedHideCoroutine(adFactory: AdFactory, targetActivity: Activity){
    delay(5000L)
    adFactory.hideAd(targetActivity)
}
