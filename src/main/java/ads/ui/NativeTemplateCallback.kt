/*
 * Follows show events for a native template ad held in a shared reference cell. The first success
 * notifies the holder's listener, cancels the pending template load job, reports the show and adds
 * the ad to the manager's pendingRequests. The first click or any close removes the ad and clears
 * the cell. A failure requests a new load and destroys the ad.
 */
package ads.ui

import ad.ActivityAd
import ad.ActivityShowListener
import app.ads.loader2.AdShowReporter
import app.ads.loader2.NativeTemplateHolder
import app.oaid.AdManager
import com.obvavo.ads.AdType
import kotlin.jvm.internal.Ref
import plugin.ResultWrapper

class NativeTemplateCallback(
    private val holder: NativeTemplateHolder,
    private val adId: String,
    private val adType: String,
    private val x: Ref.ObjectRef<ActivityAd>,
    private val manager: AdPlacementManager
) : ActivityShowListener {
    private var started = false
    private var finished = false

    override fun onShowFailure(error: ResultWrapper) {
        holder.loadNativeTemplateAd()
        x.element?.destroy()
        x.element = null
    }

    override fun onShowSuccess2() {
        if (started) return
        started = true
        holder.listener.onAdShown()
        holder.repository.loadJobs[AdType.NATIVE_TEMPLATE_INTERS_AD.adType]?.cancel()

        AdManager.getConfigManager().reportAdShow(adId, adType)

        x.element?.also { manager.pendingRequests.add(it) }
        AdShowReporter.instance.notifyAdShown(adType)
    }

    override fun onClicked() {
        if (finished) return
        finished = true
        holder.listener.onAdClicked()

        AdManager.getConfigManager().reportAdClick(adId, adType)

        x.element?.also { manager.pendingRequests.remove(it) }
        // Once the cell is cleared, a later close finds nothing to remove.
        x.element = null
    }

    override fun onClosed() {
        x.element?.also { manager.pendingRequests.remove(it) }
        x.element = null
    }

    override fun onDestroy() {}
}
