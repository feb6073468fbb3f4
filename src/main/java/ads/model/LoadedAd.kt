package ads.model

import android.app.Activity
import android.view.View
import ads.api.InterstitialHost
import ads.core.AdLoaderHolder
import ads.impl.SelfRenderAdBase
import ads.placement.AdInstance
import api.RewardVideoAdApi
import api.BannerAdApi
import api.InterstitialAdApi
import api.NativeAdApi
import api.NativeIconAdApi
import app.ads.api.InterstitialAdUnit
import app.ads.api.TemplateAdUnit
import app.ads.session.AdShowBuilder
import com.obvavo.ads.AdType
import com.obvavo.core.tool.MapWrapper
import splash.SplashAdImpl

/**
 * An ad of the game, other than a banner: its placement config, and the api that the channel
 * made for it.
 */
open class LoadedAd @JvmOverloads constructor(
    @JvmField val activity: Activity? = null,
    @JvmField val params: MapWrapper? = null,
) : AdInstance {
    @JvmField
    var api: Any? = null

    /**
     * Kept when the api has no holder of the game's listener.
     */
    private val ownHolder = AdShowBuilder()

    override fun getPlacementId(): String = params?.opt("ad_placement_id", "") ?: ""

    override fun getAdType(): AdType? = params?.opt<AdType?>("adType", null)

    /**
     * The ad as its listeners know it: the channel's adapters report this LoadedAd to them.
     */
    val ad: LoadedAd get() = this

    /**
     * Has the channel make the api of this ad, by its ad type, when it has none yet.
     */
    fun createApi(): LoadedAd {
        val activity = activity ?: return this
        val params = params ?: return this
        if (api != null) return this
        val channel = AdLoaderHolder.getAdLoader(activity) ?: return this
        api = when (adType) {
            AdType.INTERSTITIAL_AD, AdType.INTERSTITIAL_VIDEO_AD, AdType.NATIVE_INTERS_AD,
            AdType.NATIVE_INTERS_VIDEO_AD, AdType.NATIVE_TEMPLATE_INTERS_AD ->
                channel.createInterstitialAdApi(activity, params, this)
            AdType.NATIVE_AD, AdType.NATIVE_VIDEO_AD, AdType.NATIVE_TEMPLATE_AD, AdType.NATIVE_AD_EX,
            AdType.NATIVE_VIDEO_AD_EX -> (this as? LoadedNativeAd)?.let { channel.createNativeAdApi(activity, params, it) }
            AdType.NATIVE_ICON_AD, AdType.NATIVE_VIDEO_ICON_AD -> channel.createNativeIconAdApi(activity, params, this)
            AdType.REWARD_VIDEO_AD -> channel.createRewardVideoAdApi(activity, params, this)
            AdType.NATIVE_FLOAT_AD, AdType.FLOAT_AD -> channel.createFloatIconAdApi(activity, params, this)
            AdType.SPLASH_AD, AdType.SPLASH_HOT_START_AD, AdType.NATIVE_SPLASH_AD,
            AdType.NATIVE_SPLASH_HOT_START_AD -> channel.createSplashAdApi(activity, params, this)
            else -> null
        }
        return this
    }

    /**
     * Where the game's listener of this ad is kept (its listener's value): the holder of the api.
     */
    fun listenerHolder(): AdShowBuilder = when (val api = this.api) {
        is InterstitialHost -> api.holder
        is InterstitialAdUnit -> api.interstitialAd
        is RewardVideoAdApi -> api.adConfig
        is NativeAdContract -> api.nativeAdapter
        is TemplateAdUnit -> api.templateAd
        is NativeIconAdApi -> api.expressAdapter
        is BannerAdApi -> api.bannerHolder
        is SelfRenderAdBase -> api.adBuilder
        is SplashAdImpl -> api.settings
        else -> ownHolder
    }

    fun isReady(): Boolean = when (val api = this.api) {
        is InterstitialAdApi -> api.isReady
        is RewardVideoAdApi -> api.isReady
        is NativeAdApi -> api.isReady
        is NativeIconAdApi -> api.isReady
        is BannerAdApi -> api.isReady
        else -> false
    }

    /**
     * True while the ad is on screen.
     */
    fun isShowing(): Boolean = when (val api = this.api) {
        is InterstitialHost -> api.isDisplayed
        is InterstitialAdUnit -> api.isContainerVisible
        is SelfRenderAdBase -> api.isShowing()
        else -> false
    }

    fun load() {
        when (val api = this.api) {
            is InterstitialHost -> api.load()
            is InterstitialAdUnit -> api.loadAd()
            is RewardVideoAdApi -> api.loadAd()
            is SelfRenderAdBase -> api.load()
            is BannerAdApi -> api.load()
            is SplashAdImpl -> api.load()
        }
    }

    fun show() {
        when (val api = this.api) {
            is InterstitialHost -> api.showAd()
            is InterstitialAdUnit -> api.showAd()
            is RewardVideoAdApi -> api.showAd()
            is SelfRenderAdBase -> api.show()
        }
    }

    /**
     * Takes the ad's view away: an ad shown in a container of the activity lets go of its loaded
     * ad, a self-rendered one hides its frame.
     */
    fun release() {
        when (val api = this.api) {
            is InterstitialAdUnit -> api.release()
            is SelfRenderAdBase -> (api.containerView?.parent as? View)?.visibility = View.GONE
        }
    }
}
