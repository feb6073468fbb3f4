/*
 * Initialises the banner factory, then calls loadMultiBanner once, or twice when the multiBannerAd
 * control reads 1.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.BannerAdFactory
import com.obvavo.ads.manager.ControlConfig

suspend fun multiBannerLoad(
    bannerAdFactory: BannerAdFactory,
    activity: Activity?,
    rate: Float
) {
    bannerAdFactory.initBanner(activity)

    // Only the number 1 enables the second call, and a non-numeric value makes toInt throw.
    val enableDouble = ControlConfig.getInstance().readAdControlByCode("multiBannerAd", "0").toInt()==1
    //如果 本次广告请求 配置开启了多广告，那么就方法调用两次就行。
    bannerAdFactory.loadMultiBanner(activity)
    if (enableDouble) bannerAdFactory.loadMultiBanner(activity)
}
