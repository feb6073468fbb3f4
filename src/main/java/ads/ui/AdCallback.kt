/*
 * Receives show events for one interstitial, native or rewarded ad and routes them by the integer
 * type: 0 casts the owner to InterstitialLoadTask, 1 to NativeLoadTask, and any other value to
 * RewardHolder. The first success notifies the owner's listener, cancels that ad type's pending
 * load job, reports the show and records the ad on the shared AdPlacementManager. Clicks are
 * forwarded and reported once. The type must match the owner's class, because each branch casts
 * without checking.
 */
package ads.ui

import ad.ActivityAd
import ad.ActivityShowListener
import ad.InterstitialShowListener
import ad.BaseAd
import ad.RewardedAd
import ad.InterstitialAd
import ad.RewardedShowListener
import app.ads.loader2.AdShowReporter
import app.ads.loader2.InterstitialLoadTask
import app.ads.loader2.NativeLoadTask
import app.ads.loader2.RewardHolder
import app.oaid.AdManager
import com.obvavo.ads.AdType
import plugin.ResultWrapper

class AdCallback(
    private val owner : Any,
    private val adId: String,
    private val adType: String,
    private val manager: AdPlacementManager,
    private val ad: BaseAd,
    private val type : Int,
) : InterstitialShowListener,
    ActivityShowListener,
    RewardedShowListener {
    /**
     * Shared by onShowSuccess and onShowSuccess2, so a repeated success report is handled only
     * once.
     */
    private var started = false
    /**
     * Set on the first click, so later clicks are neither forwarded nor reported again. Closing
     * does not touch it.
     */
    private var finished = false

    /**
     * Interstitial shortcut that fixes type to 0, so every callback casts owner to
     * InterstitialLoadTask. The ids come first here and the owner third, unlike the primary
     * constructor.
     */
    constructor(adId: String, adType: String, owner: InterstitialLoadTask, manager: AdPlacementManager, ad: InterstitialAd) : this(owner, adId, adType, manager, ad, 0)

    /**
     * On failure the owner starts another load, the ad held for that type is destroyed and
     * cleared, and the ad that failed to show is destroyed.
     */
    override fun onShowFailure(error: ResultWrapper) {
        when (type) {
            0 -> {
                (owner as InterstitialLoadTask).loadInterstitialAd()
                with(manager) {
                    adSession?.destroy()
                    adSession = null
                }
                ad.destroy()
            }
            // Native ads are only destroyed here. No single manager slot holds them; after a
            // success they sit in pendingActions instead.
            1 -> {
                (owner as NativeLoadTask).loadNativeAd()
                ad.destroy()
            }
            else -> {
                (owner as RewardHolder).loadRewardVideoAd()
                with(manager) {
                    adCallback?.destroy()
                    adCallback = null
                }
                ad.destroy()
            }
        }
    }

    override fun onShowSuccess() {
        if (started) return
        started = true
        // Every type other than 0 takes the rewarded branch in this method.
        if (type == 0) {
            AdManager.getConfigManager().reportAdShow(adId, adType)
            with(owner as InterstitialLoadTask) {
                listener.onAdShown()
                repository.loadJobs[AdType.INTERSTITIAL_AD.adType]?.cancel()
            }
            // Keeps the shown interstitial in adSession, so the next successful interstitial load
            // or a show failure destroys it.
            manager.adSession = ad as InterstitialAd
            AdShowReporter.instance.notifyAdShown(adType)
        } else {
            with(owner as RewardHolder) {
                listener.onAdShown()
                repository.loadJobs[AdType.REWARD_VIDEO_AD.adType]?.cancel()
            }
            AdManager.getConfigManager().reportAdShow(adId, adType)
            // The rewarded ad is kept in the field named adCallback, which is destroyed before the
            // next rewarded ad is shown or when one fails to show.
            manager.adCallback = ad as RewardedAd
            AdShowReporter.instance.notifyAdShown(adType)
        }
    }

    override fun onReward() {}

    override fun onShowSuccess2() {
        if (started) return
        started = true
        with(owner as NativeLoadTask) {
            listener.onAdShown()
            repository.loadJobs[AdType.NATIVE_AD.adType]?.cancel()
        }
        AdManager.getConfigManager().reportAdShow(adId, adType)
        // Native ads go into a collection rather than a single slot; a click or close on this
        // callback removes the entry again.
        manager.pendingActions.add(ad as ActivityAd)
        AdShowReporter.instance.notifyAdShown(adType)
    }

    override fun onClicked() {
        if (finished) return
        finished = true
        if (type == 0) {
            (owner as InterstitialLoadTask).listener.onAdClicked()
            AdManager.getConfigManager().reportAdClick(adId, adType)
        } else if (type == 1) {
            (owner as NativeLoadTask).listener.onAdClicked()
            AdManager.getConfigManager().reportAdClick(adId, adType)
            manager.pendingActions.remove(ad as ActivityAd)
        } else {
            AdManager.getConfigManager().reportAdClick(adId, adType)
            (owner as RewardHolder).listener.onAdClicked()
        }
    }

    /**
     * Only native ads are removed on close. Interstitial and rewarded ads stay in their manager
     * slot until a later load replaces them.
     */
    override fun onClosed() {
        if (type == 1) {
            manager.pendingActions.remove(ad as ActivityAd)
        }
    }

    override fun onDestroy() {}
}
