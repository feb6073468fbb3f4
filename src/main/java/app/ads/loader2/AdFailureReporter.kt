package app.ads.loader2

import com.obvavo.ads.AdType
import app.ads.activation.VivoReportManager

// 广告加载失败监听器
class AdFailureReporter {
    var listener: VivoReportManager? = null
    fun notifyAdFailed(adType: String) {
        val type = AdType.positionByType(
            adType,
            AdType.FAILED_AD
        )
        // With no listener set, the failure is dropped silently.
        listener?.onAdShown(type)
    }

    companion object {
        val instance by lazy { AdFailureReporter() }
    }
}
