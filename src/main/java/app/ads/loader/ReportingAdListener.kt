/*
 * Base listener that reports ad clicks, displays and load errors as statistics events; subclasses
 * override the hooks they need.
 */
package app.ads.loader

import ads.core.AdError
import ads.placement.AdInstance
import app.ads.listener.AdListener2
import com.obvavo.ads.AdType
import com.obvavo.core.statistics.ReportEventFactory

/**
 * 广告事件监听实现类
 *
 * 需要在业务类中重写所需的方法。
 * 展示、点击、加载失败事件会自动上报
 */
abstract class ReportingAdListener : AdListener2 {

    /**
     * Final, so every click is reported and subclasses cannot replace it.
     */
    final override fun onAdClicked(ad: AdInstance) {
        ReportEventFactory.make().onEvent("c_Native_auto")
    }

    override fun onAdLoaded(ad: AdInstance) {
    }

    override fun onDisplayed(ad: AdInstance?) {
        ReportEventFactory.make().onEvent("s_Native_auto")
    }

    override fun onError(ad: AdInstance, adError: AdError) {
        val adType: AdType? = ad.adType
        // An ad without a type is reported under errorAdType; the code, message and spare field
        // follow, with an empty last value.
        val adTypeStr: String = adType?.adType ?: "errorAdType"
        ReportEventFactory.make().onEvent(
            adTypeStr,
            adError.errorCode,
            adError.errorMessage,
            adError.spare,
            ""
        )
    }

    override fun onAdEvent(ad: AdInstance) {
    }
}
