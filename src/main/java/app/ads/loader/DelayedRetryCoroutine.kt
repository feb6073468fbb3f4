/*
 * Suspends for the milliseconds held in the shared LongRef, then asks the factory to show its ad
 * again.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.AdFactory
import kotlin.jvm.internal.Ref

private suspend fun delayedRetryCoroutine(delay: Ref.LongRef, factory: AdFactory, targetActivity: Activity) {
    kotlinx.coroutines.delay(delay.element)
    factory.showAd(targetActivity)
}
