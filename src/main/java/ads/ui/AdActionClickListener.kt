package ads.ui

import ad.ActivityInterstitialAd
import android.app.Activity

/**
 * The click listener of a download ad's permission (kind 0), privacy (1) or introduction (2)
 * view, reading the page's URL through the ad's bridge. It stands apart from the class so that
 * the no-network overlay's listener builds without the ad types.
 */
fun ActionClickListener(activity: Activity, ad: ActivityInterstitialAd, kind: Int) =
    ActionClickListener(activity, { getter: String -> ad.bridge.applyFunction(arrayOf(getter)) as String? }, kind)
