/*
 * Exposes the banner factory's loadBanner for the given activity as a suspend extension.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.BannerAdFactory

suspend inline fun BannerAdFactory.loadBannerCoroutine(act: Activity) {
    loadBanner(act)
}
