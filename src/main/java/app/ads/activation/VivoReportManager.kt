/*
 * Counts interstitial-type ad shows in the persistent obvavoConf store. Once the total reaches
 * showThreshold and the ActivationWindow still reports a pending activation, it logs report
 * events, records ACTIVATION in a stored event set and launches the activation request through
 * reportState. State lives in three places: the persisted show counter and event set, the
 * in-memory reportFlags bits, and reportState, which is built once from the configured effective
 * date.
 */
package app.ads.activation

import android.text.TextUtils
import com.obvavo.ads.ObvavoAds
import app.oaid.impl.GravityRequestHandler
import app.storage.MmkvStore
import com.obvavo.ad.AdPlatformType
import com.obvavo.ads.AdType
import com.obvavo.ads.manager.ControlConfig
import com.obvavo.core.AndroidApplication
import com.obvavo.core.tool.Enhance
import com.obvavo.core.tool.MapWrapper
import com.tencent.mmkv.MMKV
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 插屏累计展示达到阈值后，向 vivo 上报激活事件
 */
class VivoReportManager : CoroutineScope by MainScope() {

    val uploadUrl = "https://gway.example/mini/vivo/upload_user_data_V3"

    /**
     * Bit field; onAdShown only adds bit 2, and only once the threshold is met.
     */
    var reportFlags = 0
    /**
     * Compared with the persisted count using >=. With 2, the first qualifying show does nothing,
     * and the second and every later one go on to the pending check.
     */
    var showThreshold = 2

    val reportState: ActivationWindow

    init {
        val effectiveDate = ControlConfig.getInstance().obtainEffectiveDateReport()
        reportState = ActivationWindow(this, effectiveDate)
    }


    companion object {
        /**
         * Exposed as a static field for Java callers; the lazy value is built by ReporterFactory
         * on first access, in the default synchronized mode.
         */
        @JvmField
        val lazyHolder = lazy(ReporterFactory)
    }


    fun onAdShown(adType: AdType) {
        //插屏 + 原生插屏
        if (adType == AdType.INTERSTITIAL_AD
            || adType == AdType.INTERSTITIAL_VIDEO_AD
            || adType == AdType.NATIVE_INTERS_AD
            || adType == AdType.NATIVE_INTERS_VIDEO_AD
            || adType == AdType.NATIVE_TEMPLATE_INTERS_AD
        ) {
            //需要插屏 + 原生插屏累计>=2
            var showCounts = MmkvStore.getCached("obvavoConf").getInt(0, "vivo_inters_show_counts")
            // The counter is read, incremented and written back, then read again for the
            // comparison. It keeps growing past the threshold, so each later show re-enters the
            // check and relies on isActivationPending to stop repeats.
            showCounts++
            MmkvStore.getCached("obvavoConf").putInt(showCounts, "vivo_inters_show_counts")
            if (MmkvStore.getCached("obvavoConf").getInt(0, "vivo_inters_show_counts") >= showThreshold) {
                if (reportState.isActivationPending()) {
                    // 置上报标记位
                    reportFlags = reportFlags or 2
                        // Only the two platform types checked here continue; on any other platform
                        // the flag stays set but nothing is logged or sent.
                        if (AndroidApplication.queryAdPlatform() == AdPlatformType.VIVO || AndroidApplication.queryAdPlatform() == AdPlatformType.VIVOSUB) {// vivo
                            // 仅在这三种状态下上报
                            when (reportState.owner.reportFlags) {
                                5,
                                6,
                                7
                                -> {
                                    val adAction = MapWrapper()
                                    adAction.put("adAction", "report")
                                    ObvavoAds.getInstance().onEventObject("vivo_report", adAction)
                                    // Checked again after the report event is logged; when
                                    // activation is no longer pending, the else branch logs
                                    // report:finished instead of sending.
                                    if (reportState.isActivationPending()) {
                                        val escalatedEvents = MmkvStore.getCached("obvavoConf").getStringSet("vivo_escalated_events", LinkedHashSet())
                                        escalatedEvents.add("ACTIVATION")
                                        val store = MmkvStore.getCached("obvavoConf")
                                        if (!TextUtils.isEmpty("vivo_escalated_events")) {
                                            // Writes the updated set directly to the MMKV instance
                                            // behind the store; when storage.value is null, the
                                            // added ACTIVATION entry is not persisted.
                                            val instance = store.storage.value
                                            if (instance != null) {
                                                val mmkv = instance as MMKV
                                                Enhance.tryCatchRun { mmkv.encode("vivo_escalated_events", escalatedEvents) }
                                            }
                                        }
                                        val adAction = MapWrapper()
                                        adAction.put("adAction", "report:valid")
                                        ObvavoAds.getInstance().onEventObject("vivo_report", adAction)
                                        val reporter = GravityRequestHandler(6)
                                        if (AndroidApplication.queryAdPlatform() == AdPlatformType.VIVO ||
                                            AndroidApplication.queryAdPlatform() == AdPlatformType.VIVOSUB
                                        )
                                            // sendReport runs in a coroutine of reportState.owner,
                                            // so onAdShown does not wait for the request.
                                            reportState.owner.launch {
                                                reportState.sendReport(reporter)
                                            }
                                    } else {
                                        val adAction = MapWrapper()
                                        adAction.put("adAction", "report:finished")
                                        ObvavoAds.getInstance().onEventObject("vivo_report", adAction)
                                    }
                                }

                            }
                        }
                }
            }
        }
    }

}
