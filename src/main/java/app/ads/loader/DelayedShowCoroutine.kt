/*
 * Suspends for the delay stored in the LongRef, read when the call runs, then shows the factory's
 * ad.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.AdFactory
import kotlin.jvm.internal.Ref

private suspend fun delayedShowCoroutine(delay: Ref.LongRef, factory: AdFactory, targetActivity: Activity) {
    kotlinx.coroutines.delay(delay.element)
    factory.showAd(targetActivity)
}
