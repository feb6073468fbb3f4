/*
 * Waits two seconds, then asks the factory to initialize its ad for the activity.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.AdFactory
import kotlinx.coroutines.delay

private suspend fun delayedInitCoroutine(adFactory: AdFactory, targetActivity: Activity){
    delay(2000L)
    adFactory.initAd(targetActivity)
}
