/*
 * Tracks one banner's show events. The first success notifies the BannerLoadTask listener, cancels
 * the pending banner load job, reports the show and stores the banner in the manager's adConfig
 * slot. A failure triggers another load and runs the BannerRemover.
 */
package ads.ui

import ad.BannerAd
import ad.BannerShowListener
import app.ads.loader2.BannerLoadTask
import app.oaid.AdManager
import com.obvavo.ads.AdType
import plugin.ResultWrapper

class BannerCallback(
    private val holder: BannerLoadTask,
    private val adId: String,
    private val adType: String,
    private val manager: AdPlacementManager,
    private val banner: BannerAd,
    private val callback: BannerRemover
) : BannerShowListener {
    private var started = false
    /**
     * Makes click reporting happen once per callback; the listener itself is not told of clicks
     * here.
     */
    private var finished = false

    override fun onShowFailure(error: ResultWrapper) {
        holder.loadBannerAd()
        callback()
    }

    override fun onShowSuccess() {
        if (started) return
        started = true
        holder.listener.onAdShown()
        holder.repository.loadJobs[AdType.BANNER_AD.adType]?.cancel()

        AdManager.getConfigManager().reportAdShow(adId, adType)

        manager.adConfig = banner
    }

    override fun onClicked() {
        if (finished) return
        finished = true

        AdManager.getConfigManager().reportAdClick(adId, adType)
    }

    override fun onClosed() {}
}
