package app.ads.loader2

import com.obvavo.ads.AdType
import app.ads.activation.VivoReportManager

// 广告展示上报：转交 VivoReportManager.onAdShown
class AdShowReporter {
    var listener: VivoReportManager? = null
    fun notifyAdShown(adType: String) {
        val type = AdType.positionByType(
            adType,
            AdType.FAILED_AD
        )
        // With no listener set, the show is dropped silently.
        listener?.onAdShown(type)
    }

    companion object {
        val instance by lazy { AdShowReporter() }
    }
}
