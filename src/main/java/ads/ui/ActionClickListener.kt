package ads.ui

import ad.ActivityInterstitialAd
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.dialog.NetworkMonitor

/**
 * A click on a download ad's permission (kind 0), privacy (1) or introduction (2) view opens
 * that page of the ad's app; the no-network overlay's continue button (kind 3) takes the overlay
 * away once the network is back.
 */
class ActionClickListener private constructor(
    private val owner: Any,
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    constructor(activity: Activity, ad: ActivityInterstitialAd, kind: Int) : this(activity as Any, ad, kind)

    constructor(monitor: NetworkMonitor, overlay: View) : this(monitor as Any, overlay, 3)

    override fun onClick(v: View) {
        if (kind == 3) {
            val monitor = owner as NetworkMonitor
            if (NetworkMonitor.isNetworkConnected(monitor.activity)) {
                val overlay = target as View
                (overlay.parent as? ViewGroup)?.removeView(overlay)
                monitor.overlayShown = false
            }
            return
        }
        val getter = when (kind) {
            0 -> "getAppPermissionUrl"
            1 -> "getAppPrivacyUrl"
            else -> "getAppIntroductionUrl"
        }
        val url = (target as ActivityInterstitialAd).bridge.applyFunction(arrayOf(getter)) as String? ?: return
        runCatching { (owner as Activity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }
}
