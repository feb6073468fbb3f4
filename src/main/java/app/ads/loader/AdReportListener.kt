/*
 * Reports the game's ad events to statistics and to AdManager's config manager. Each display logs
 * "s_Native" and each click logs "c_Native", and the first of each per listener is also sent as a
 * show or click. Errors are logged with their code, message and spare. mode picks a branch in
 * every handler, but the two branches of each handler match, and the load and close handlers do
 * nothing.
 */
package app.ads.loader

import com.obvavo.core.statistics.ReportEventFactory
import app.ads.listener.AdListener2
import ads.core.AdError
import app.oaid.AdManager
import ads.placement.AdInstance

abstract class AdReportListener(val mode: Int):AdListener2 {

    /**
     * This class sets it only in onAdClicked and never resets it, so the click guard holds for the
     * listener's lifetime.
     */
    var clicked = false
    var shown = false


    /**
     * Load and close events are ignored in both modes, so a subclass that calls super here gets no
     * reporting.
     */
    override fun onAdLoaded(adInstance: AdInstance) {
        when (mode){
            0 -> {
            }
            else -> {
            }
        }
    }
    override fun onAdClosed(adInstance: AdInstance) {
        when (mode){
            0 -> {
            }
            else -> {
            }
        }
    }
    /**
     * Both branches behave the same. "s_Native" fires on every display, while reportShow runs once
     * per listener instance.
     */
    override fun onDisplayed(instance: AdInstance) {
        when (mode){
            0 -> {
                ReportEventFactory.make().onEvent("s_Native")
                // shown is set before adType!! is read. If the type is missing, the throw still
                // leaves shown true, and a later display reports no show either.
                if (!shown) {
                    shown = true
                    // adType!! throws if the instance has no ad type.
                    AdManager.getConfigManager().reportAdShow(
                        instance.placementId,
                        instance.adType!!.adType
                    )
                }
            }
            else -> {
                ReportEventFactory.make().onEvent("s_Native")
                if (!shown) {
                    shown = true
                    AdManager.getConfigManager().reportAdShow(
                        instance.placementId,
                        instance.adType!!.adType
                    )
                }
            }
        }

    }

    /**
     * This is final, so subclasses cannot change click reporting. reportClick runs only once per
     * listener instance.
     */
    final override fun onAdClicked(adInstance: AdInstance) {
        when (mode){
            0 -> {
                ReportEventFactory.make().onEvent("c_Native")
                if (!clicked) {
                    // clicked is set before the report. A missing ad type throws after "c_Native"
                    // was logged, and later clicks then skip reportClick.
                    clicked = true
                    AdManager.getConfigManager().reportAdClick( adInstance.placementId, adInstance.adType!!.adType)
                }
            }
            else -> {
                ReportEventFactory.make().onEvent("c_Native")
                if (!clicked) {
                    clicked = true
                    AdManager.getConfigManager().reportAdClick( adInstance.placementId, adInstance.adType!!.adType)
                }
            }
        }

    }

    /**
     * A missing ad type is reported as "errorAdType" rather than throwing.
     */
    override fun onError(adInstance: AdInstance,error: AdError) {
        when (mode){
            0 -> {
                // The event is logged even when adType is null, because the elvis fallback
                // replaces it and nothing here can throw on that path.
                ReportEventFactory.make().onEvent(adInstance.adType?.adType?:"errorAdType",error.errorCode, error.errorMessage, error.spare, "")
            }
            else -> {
                ReportEventFactory.make().onEvent(adInstance.adType?.adType?:"errorAdType",error.errorCode, error.errorMessage, error.spare, "")
            }
        }
    }


}
