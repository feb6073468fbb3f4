/*
 * For a loaded banner, it clears the previous banner and the container first. It then attaches the
 * container if the ad needs one, mutes the ad, applies show parameters, passes the activity
 * through the options target and shows it. A load failure only asks the BannerLoadTask to load
 * again.
 */
package ads.ui

import android.app.Activity
import android.widget.FrameLayout
import ad.BannerAd
import app.ads.loader2.BannerLoadTask
import app.terms.TypedDelegate as ExtraParams
import ads.bridge.ListenerAdapter
import plugin.ResultWrapper

class BannerLoadListener(
    private val manager: AdPlacementManager,
    private val activity: Activity,
    private val container: FrameLayout,
    private val adId: String,
    private val adType: String,
    private val misJudge: Boolean,
    private val holder: BannerLoadTask
) : ad.BannerLoadListener {
    override fun onLoadSuccess(bannerAd: BannerAd) {
        // The same remover is handed to the callback, so a show failure clears this container
        // again.
        val remover = BannerRemover(manager, container)
        remover()
        if (bannerAd.isContainerRequired()) {
            bannerAd.setContainer(container)
        }
        bannerAd.mute()
        AdPlacementManager.setHideShowParams(bannerAd, misJudge)
        val callback = BannerCallback(holder, adId, adType, manager, bannerAd, remover)
        (bannerAd.options.target as ExtraParams).putValue("activity", activity)
        bannerAd.show(ListenerAdapter(callback, 6))
    }

    override fun onLoadFailure(error: ResultWrapper) {
        holder.loadBannerAd()
    }
}
