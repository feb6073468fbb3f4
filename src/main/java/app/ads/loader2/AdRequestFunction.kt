/*
 * Wraps a four-argument lambda as a named function type, and each invoke passes all arguments to
 * it unchanged.
 */
package app.ads.loader2

/**
 * 广告请求函数封装
 */
class AdRequestFunction(
    private val function: (String, String, Boolean, AdCallbackHelper) -> Unit
) : (String, String, Boolean, AdCallbackHelper) -> Unit {

    override fun invoke(adId: String, adType: String, misJudge: Boolean, listener: AdCallbackHelper) {
        function(adId, adType, misJudge, listener)
    }
}
