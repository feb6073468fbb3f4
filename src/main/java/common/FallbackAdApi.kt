package common

import ads.core.AdError
import ads.placement.AdInstance
import android.app.Activity
import api.RewardVideoAdApi
import api.SelfRenderAdApi
import api.BannerAdApi
import api.FloatIconAdApi
import api.InterstitialAdApi
import api.NativeAdApi
import api.NativeIconAdApi
import api.SplashAdApi
import app.ads.BaseAd
import app.ads.listener.AdListener2
import app.ads.session.AdShowBuilder
import com.obvavo.core.tool.MapWrapper

/**
 * The ad of a type or style that this channel doesn't serve: loading or showing it tells the
 * game's listener that it is not supported.
 */
class FallbackAdApi(activity: Activity, config: MapWrapper, instance: AdInstance) :
    BaseAd(activity, config, instance, AdShowBuilder()),
    BannerAdApi, FloatIconAdApi, InterstitialAdApi, NativeAdApi, NativeIconAdApi, RewardVideoAdApi, SplashAdApi, SelfRenderAdApi {

    private fun notSupported() {
        (session.listener.value as AdListener2?)?.onError(adInstance, AdError.NOT_SUPPORTED)
    }

    override fun getBannerHolder(): AdShowBuilder = session

    override fun getExpressAdapter(): AdShowBuilder = session

    override fun getAdConfig(): AdShowBuilder = session

    override fun refreshUi() {}

    override fun load() = notSupported()

    override fun loadAd() = notSupported()

    override fun showAd() = notSupported()
}
