/*
 * Serves as the Vivo channel's AdChannel by turning a MapWrapper config into a concrete ad adapter
 * for each ad family. Most factory methods read adType, and some also read adStyle; any value no
 * branch names falls through to a FallbackAdApi. The three-argument init works only for an
 * Application context: it registers VivoReportManager with AdShowReporter, then launches the
 * report config fetch and the placement config load as coroutines. initChannel later launches
 * AdLoader's channel setup for an activity. The companion fixes the effective show count of cached
 * ads at one.
 */
package com.obvavo.vivoAdapter.ad

import ads.core.AdChannel
import ads.core.AdError
import ads.core.SuccessCallback

import ads.impl.BannerAdImpl
import ads.impl.FloatAdImpl
import ads.impl.NativeAdWrapper
import impl.NativeInterstitialAdImpl
import ads.impl.ViewSupplier

import app.collections.DebugFlags

import app.storage.StoreResult

import app.ad.banner.BannerAdapter

import app.ad.interstitial.InterstitialAdapter

import app.ad.bannerview.BannerViewAdapter
import app.ad.bannerview.NativeTemplateInterstitialAd

import app.ads.activation.VivoReportManager
import app.ads.activation.fetchConf

import app.ad.callback.VivoNativeInterstitialLoader

import splash.SplashAdImpl

import app.ads.loader.AdContainerHelper

import common.FallbackAdApi
import common.SelfRenderAdImpl

import app.ads.session.AdShowBuilder
import app.ads.session.AdShowBuilder as BannerShowBuilder
import app.ads.session.AdShowBuilder as InterstitialShowBuilder

import ads.model.LoadedNativeAd
import ads.model.LoadedAd as AdSlot
import ads.model.LoadedAd as FloatSlot
import ads.model.LoadedAd as InterstitialSlot
import ads.model.LoadedAd
import ads.model.LoadedAd as SelfRenderSlot
import ads.model.LoadedAd as SplashSlot

import app.ads.loader2.AdShowReporter
import app.ads.loader2.AdLoader

import api.RewardVideoAdApi
import api.SelfRenderAdApi
import api.BannerAdApi
import api.FloatIconAdApi
import api.InterstitialAdApi
import api.NativeAdApi
import api.NativeIconAdApi
import api.SplashAdApi

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep

import com.obvavo.ads.AdStyle
import com.obvavo.ads.AdType
import com.obvavo.ads.BannerAd
import com.obvavo.ads.manager.ObvavoAdConfSyncManager
import com.obvavo.core.R
import com.obvavo.core.tool.MapWrapper

import kotlinx.coroutines.launch

/**
 * 适用于 Vivo 渠道的广告加载器，请勿混淆
 */
@Keep
open class VivoAdLoader : AdChannel {

    /**
     * Shared helpers callable from Java as statics; the instance method
     * readAdMaximumEffectiveShowCount delegates here.
     */
    companion object {
        /**
         * vivo渠道广告有效展示次数
         */
        private const val VIVO_CACHE_AD_MAXIMUM_EFFECTIVE_SHOW_COUNT = 1

        /**
         * 构建Vivo广告错误对象
         */
        @JvmStatic
        fun buildVivoAdError(spare:Int,message:String): AdError {
            // Every error built here carries code -1 and the same fixed text; only spare differs
            // between callers.
            return AdError(-1, "adPlatform error").apply {
                this.spare = spare
            }
        }

        /**
         * 返回广告【有效次数】
         */
        @JvmStatic
        fun readVivoAdMaximumEffectiveShowCount(type: AdType?): Int {
            // The type is not consulted, so any type, null included, yields 1.
            return VIVO_CACHE_AD_MAXIMUM_EFFECTIVE_SHOW_COUNT
        }
    }

    override fun closeBanner(activity: Activity) {
    }

    override fun showBanner(activity: Activity) {
    }

    override fun createBannerAdApi(
        activity: Activity,
        config: MapWrapper,
        ad: BannerAd,
    ): BannerAdApi {
        // A config without adType yields FAILED_AD, which no branch names, so it lands in the else
        // branch and gets a FallbackAdApi.
        val adType = config.opt("adType", AdType.FAILED_AD)

        return when (adType) {
            AdType.BANNER_AD -> {
                // Each branch builds a fresh show builder, so two banners never share one.
                val showBuilder = BannerShowBuilder()
                BannerAdapter(activity, config, ad, showBuilder)
            }
            AdType.NATIVE_TEMPLATE_BANNER_AD -> {
                val showBuilder = BannerShowBuilder()
                BannerViewAdapter(activity, config, ad, showBuilder).apply {
                    // The adapter's session is pointed back at the adapter itself before it is
                    // returned.
                    this.session.owner = this
                }
            }
            AdType.NATIVE_BANNER_AD -> {
                // The ViewSupplier, built around the new adapter with 0, is handed to
                // DebugFlags.post before the adapter is returned.
                BannerAdImpl(activity,config,BannerShowBuilder(),ad).apply {
                    val viewSupplier = ViewSupplier(this, 0)
                    DebugFlags.post(viewSupplier)
                }
            }
            else -> {
                FallbackAdApi(activity, config, ad)
            }
        }
    }

    override fun createFloatIconAdApi(
        activity: Activity,
        config: MapWrapper,
        slot: FloatSlot,
    ): FloatIconAdApi {
        val adType = config.opt("adType", AdType.FAILED_AD)
        // adStyle only matters for NATIVE_FLOAT_AD; a config without it defaults to MULTI_STYLE,
        // which passes style number 0.
        val adStyle = config.opt("adStyle", AdStyle.MULTI_STYLE)

        return when (adType) {
            AdType.FLOAT_AD -> {
                // Plain FLOAT_AD gets no dedicated adapter here and is handled like an unknown
                // type.
                FallbackAdApi(activity, config, slot)
            }
            AdType.NATIVE_FLOAT_AD -> {
                when (adStyle) {
                    // The style numbers do not follow the branch order: V4 passes 5 while V40
                    // passes 4, so numbering these branches by position would change what
                    // FloatAdImpl receives.
                    AdStyle.V1 -> {
                        FloatAdImpl(activity, config, slot, 1)
                    }
                    AdStyle.V2 -> {
                        FloatAdImpl(activity, config, slot, 2)
                    }
                    AdStyle.V3 -> {
                        FloatAdImpl(activity, config, slot, 3)
                    }
                    AdStyle.V4 -> {
                        FloatAdImpl(activity, config, slot, 5)
                    }
                    AdStyle.V40 -> {
                        FloatAdImpl(activity, config, slot, 4)
                    }
                    AdStyle.MULTI_STYLE -> {
                        FloatAdImpl(activity, config, slot, 0)
                    }
                    else -> {
                        // Any other style, such as V50, falls back even though the type is native
                        // float.
                        FallbackAdApi(activity, config, slot)
                    }
                }
            }
            else -> {
                FallbackAdApi(activity, config, slot)
            }
        }
    }

    override fun createInterstitialAdApi(
        activity: Activity,
        config: MapWrapper, slot: InterstitialSlot,
    ): InterstitialAdApi {
        val adType = config.opt("adType", AdType.FAILED_AD)

        return when (adType) {
            AdType.NATIVE_INTERS_AD, AdType.NATIVE_INTERS_VIDEO_AD -> {
                NativeInterstitialAdImpl(
                    activity, config, InterstitialShowBuilder(), slot
                ).apply {
                    // A fresh StoreResult is attached before the overlay is built, so the adapter
                    // holds one even when no container is found.
                    this.storeResult = StoreResult.create()

                    AdContainerHelper.getAdContainer(this.activity, 1)
                    // The sync manager's switch picks between container 2 and container 3, both
                    // looked up from the adapter's activity.
                    val container =
                        if (ObvavoAdConfSyncManager.getInstance().obtainShowNativeExpressOnInterSwitch()) {
                            AdContainerHelper.getAdContainer(this.activity, 2)
                        } else {
                            AdContainerHelper.getAdContainer(this.activity, 3)
                        }
                    // When the lookup returns null, the overlay is skipped and storeResult.value
                    // is not set here.
                    container?.also {
                        //默认隐藏、可拦截点击的灰色遮罩层
                        val frameLayout = FrameLayout(this.activity)
                        // MATCH_PARENT in both directions makes the overlay cover the whole
                        // container.
                        val layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        it.addView(frameLayout, layoutParams)

                        // Starting as GONE keeps the overlay hidden until something shows it;
                        // being clickable lets it absorb taps meant for the views beneath once it
                        // is visible.
                        frameLayout.visibility = View.GONE
                        frameLayout.isClickable = true
                        frameLayout.setBackgroundResource(R.drawable.bg_grey)
                        // Keeping the overlay in storeResult gives the adapter a handle on it
                        // after this factory returns.
                        this.storeResult.value = frameLayout
                    }
                }
            }
            AdType.NATIVE_TEMPLATE_INTERS_AD -> {
                val showBuilder = InterstitialShowBuilder()
                // This call passes 1 as its last argument, while the NATIVE_TEMPLATE_AD branch of
                // createNativeAdApi passes 0 to the same class.
                NativeTemplateInterstitialAd(
                    activity, config, slot, showBuilder, 1
                ).apply {
                    // Inside apply, this.also refers to the same adapter: a new StoreResult
                    // becomes its container and its session owner is set to itself.
                    this.also { ad ->
                        ad.container = StoreResult.create()
                        ad.session.owner = ad
                    }
                }
            }
            AdType.INTERSTITIAL_VIDEO_AD, AdType.INTERSTITIAL_AD -> {
                // Interstitial video and plain interstitial share one adapter, which takes no show
                // builder.
                InterstitialAdapter(activity, config, slot)
            }
            else -> {
                FallbackAdApi(activity, config, slot)
            }
        }
    }

    override fun createNativeAdApi(
        activity: Activity, config: MapWrapper, slot: LoadedNativeAd,
    ): NativeAdApi {
        val adType = config.opt("adType", AdType.FAILED_AD)
        return when (adType) {
            // Native and native video share NativeAdWrapper; only NATIVE_TEMPLATE_AD gets the
            // template class.
            AdType.NATIVE_AD, AdType.NATIVE_VIDEO_AD -> {
                NativeAdWrapper(activity, config, slot)
            }
            AdType.NATIVE_TEMPLATE_AD -> {
                // Same wiring as the template interstitial: a fresh StoreResult container and a
                // session owned by the ad itself.
                NativeTemplateInterstitialAd(
                    activity, config, slot, AdShowBuilder(), 0
                ).apply {
                    this.also { ad ->
                        ad.container = StoreResult.create()
                        ad.session.owner = ad
                    }
                }
            }
            else -> {
                FallbackAdApi(activity, config, slot)
            }
        }
    }

    override fun createNativeIconAdApi(
        activity: Activity,
        config: MapWrapper,
        loadedAd: LoadedAd,
    ): NativeIconAdApi {
        // Both branches build NativeAdWrapper, so every style gives the same adapter, including a
        // missing adStyle that defaults to V50.
        val adStyle = config.opt("adStyle", AdStyle.V50)

        return when (adStyle) {
            AdStyle.V50 -> {
                NativeAdWrapper(activity, config, loadedAd)
            }
            else -> {
                NativeAdWrapper(activity, config, loadedAd)
            }
        }
    }

    override fun createRewardVideoAdApi(
        activity: Activity,
        config: MapWrapper,
        slot: AdSlot,
    ): RewardVideoAdApi {
        val adType = config.opt("adType", AdType.FAILED_AD)

        return when (adType) {
            AdType.REWARD_VIDEO_AD -> {
                // REWARD_VIDEO_AD is served by VivoNativeInterstitialLoader; any other type falls
                // back.
                VivoNativeInterstitialLoader(activity, config, slot)
            }
            else -> {
                FallbackAdApi(activity, config, slot)
            }
        }
    }

    override fun createSelfRenderAdApi(
        activity: Activity,
        config: MapWrapper,
        slot: SelfRenderSlot,
    ): SelfRenderAdApi {
        // No adType check is made here: every config gets a SelfRenderAdImpl.
        return SelfRenderAdImpl(
            activity, config, slot
        )
    }

    override fun createSplashAdApi(
        activity: Activity,
        config: MapWrapper,
        slot: SplashSlot,
    ): SplashAdApi {
        val adType = config.opt("adType", AdType.FAILED_AD)

        return when (adType) {
            AdType.SPLASH_AD, AdType.SPLASH_HOT_START_AD -> {
                // Cold-start and hot-start splash share SplashAdImpl, each with a new show
                // builder.
                SplashAdImpl(activity, config,slot,AdShowBuilder())
            }
            else -> {
                FallbackAdApi(activity, config, slot)
            }
        }
    }

    /**
     * Only checks for an Application context and does nothing else; the three-argument init is the
     * one that starts loading.
     */
    open fun init(context: Context, config: MapWrapper): Boolean {
        if (context is Application) {
            return true
        }
        return false
    }

    override fun initChannel(activity: Activity) {
        // launch only starts the coroutine in AdLoader's scope, so the channel may not be set up
        // yet when this method returns.
        val adLoader = AdLoader.instance
        adLoader.launch {
            adLoader.initChannel(activity)
        }
    }

    open fun readAdMaximumEffectiveShowCount(type: AdType?): Int {
        // Subclasses may override this to change the count; by default the type is ignored and 1
        // is returned.
        return readVivoAdMaximumEffectiveShowCount(type)
    }

    override fun init(
        context: Context,
        config: MapWrapper,
        initCallBack: SuccessCallback,
    ): Boolean {
        // Any non-Application context returns false without registering a listener or starting any
        // load.
        if (context is Application) {
            // AdShowReporter gets its listener before either coroutine is launched.
            AdShowReporter.instance.listener = VivoReportManager.lazyHolder.value
            val reportManager = VivoReportManager.lazyHolder.value
            reportManager.launch {
                reportManager.fetchConf()
            }

            // initCallBack is not called here; it is handed to loadPlacementConfig together with
            // appAdId and the context.
            val appAdId = config.opt("appAdId", "")
            val adLoader = AdLoader.instance
            adLoader.launch {
                adLoader.loadPlacementConfig(appAdId, context, initCallBack)
            }

            // true means both loads were started, not that they finished; the fetch and the
            // placement load run as two independent coroutines.
            return true
        }
        return false
    }

    override fun showAd(activity: Activity, viewGroupId: String, viewGroupType: AdType) {
    }

    override fun acquisitionMotionEvent(event: MotionEvent) {
    }

    private fun checkSwitch(typeIndex: Int): Boolean {
        val MAP_GO = 1
        return when (typeIndex) {
            MAP_GO -> {
                true
            }
            else -> {
                false
            }
        }
    }

}
