/*
 * Base AdListener2 that turns ad callbacks into statistics events. Every click and reward is
 * logged as an event, the first click per listener instance is also sent to the config manager,
 * and errors are logged under the ad's type name.
 */
package app.ads.loader

import ads.core.AdError
import app.oaid.AdManager
import com.obvavo.core.statistics.ReportEventFactory
import app.ads.listener.AdListener2
import ads.placement.AdInstance

abstract class AbstractAdListener:AdListener2{

    var showReported: Boolean = false

    var clickReported: Boolean = false

    override fun onAdLoaded(adInstance: AdInstance) {
    }

    /**
     * Declared final, so subclasses keep this reporting. The event fires on every click, while
     * clickReported limits the config-manager call to once per instance; the `!!` requires
     * adInstance.adType to be non-null here.
     */
    final override fun onAdClicked(adInstance: AdInstance) {
        ReportEventFactory.make().onEvent("c_reward")
        if (clickReported) return
        clickReported = true
        AdManager.getConfigManager().reportAdClick(adInstance.placementId, adInstance.adType!!.adType)
    }


    override fun onReward(adInstance: AdInstance) {
        ReportEventFactory.make().onEvent("earn_reward")
    }


    override fun onError(ad: AdInstance, adError: AdError) {
        ad.adType?.adType?.let {
            ReportEventFactory.make().onEvent(it, adError.errorCode, adError.errorMessage,adError.spare,"")
        }?: run {
            ReportEventFactory.make().onEvent("errorAdType", adError.errorCode, adError.errorMessage,adError.spare,"")
        }
    }

    override fun onAdClosed(adInstance: AdInstance) {

    }
}
