/*
 * Handles load results for interstitial and rewarded ads. On success it destroys the ad of that
 * kind the AdPlacementManager still holds, mutes the new one, applies show parameters, puts the
 * activity into the ad's options target and shows it with an AdCallback that stores it once shown.
 * On failure, type 0 asks the interstitial task to load again and any other value asks the
 * rewarded holder. The listener must be the class that matches the overload invoked, since both
 * success paths cast it.
 */
package ads.ui

import android.app.Activity
import ad.RewardedAd
import ad.RewardedLoadListener
import ad.InterstitialAd
import ad.InterstitialLoadListener
import app.ads.loader2.InterstitialLoadTask
import app.ads.loader2.RewardHolder
import app.terms.TypedDelegate as ExtraParams
import ads.bridge.ListenerAdapter
import plugin.ResultWrapper

class AdLoadListener(
    private val manager: AdPlacementManager,
    private val activity: Activity,
    private val adId: String,
    private val adType: String,
    private val misJudge: Boolean,
    private val listener: Any,
    private val type: Int,//0-R，1-N
) : InterstitialLoadListener,
    RewardedLoadListener {

    override fun onLoadSuccess(interstitialAd: InterstitialAd) {
        with(manager) {
            adSession?.destroy()
            adSession = null
        }
        interstitialAd.mute()
        AdPlacementManager.setHideShowParams(interstitialAd, misJudge)
        // Uses the secondary constructor, which fixes the callback type to 0.
        val callback = AdCallback(adId, adType, listener as InterstitialLoadTask, manager, interstitialAd)
        (interstitialAd.options.target as ExtraParams).putValue("activity", activity)
        interstitialAd.show(ResultWrapper(callback, 6))
    }

    override fun onLoadSuccess(rewardedAd: RewardedAd) {
        with(manager) {
            adCallback?.destroy()
            adCallback = null
        }
        rewardedAd.mute()
        AdPlacementManager.setHideShowParams(rewardedAd, misJudge)
        // Type 2 sends the callback's failure and success handling to its RewardHolder branches.
        val callback = AdCallback(listener as RewardHolder, adId, adType, manager, rewardedAd, 2)
        (rewardedAd.options.target as ExtraParams).putValue("activity", activity)
        rewardedAd.show(ListenerAdapter(callback, 7))
    }

    override fun onLoadFailure(error: ResultWrapper) {
        when (type) {
            0 -> (listener as InterstitialLoadTask).loadInterstitialAd()
            else -> (listener as RewardHolder).loadRewardVideoAd()
        }
    }
}
