/*
 * Reports every ad error as a statistics event named by the ad's type string, using "errorAdType"
 * when adType or its adType is null, together with the error code, message and spare fields.
 */
package app.ads.loader

import com.obvavo.core.statistics.ReportEventFactory

/**
 * Simple abstract ads.listener.AdListener that auto-reports errors via ReportEventFactory.
 *
 * 简单的抽象监听器，自动上报广告错误埋点。
 */
abstract class ErrorReportingAdListener : app.ads.listener.AdListener2 {

    override fun onError(adInstance: ads.placement.AdInstance, adError: ads.core.AdError) {
        val eventName = adInstance.adType?.adType ?: "errorAdType"
        ReportEventFactory.make().onEvent(
            eventName, adError.errorCode, adError.errorMessage, adError.spare, ""
        )
    }
}
