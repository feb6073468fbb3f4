package com.obvavo.ads

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import ads.init.AdInitTask
import ads.ui.AdPlacementManager
import app.ads.loader.AdContainerHelper
import app.ads.loader2.AdMaxControlManager
import app.ads.loader2.LruConfCache
import com.obvavo.ads.adTools.manager.AdState
import com.obvavo.ads.adTools.manager.SensorlessAdConf
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.RewardAdFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import android.util.Log
import ads.core.AdChannel
import ads.core.SuccessCallback
import app.collections.DebugFlags
import com.obvavo.ad.AdPlatformType
import com.obvavo.ads.manager.ControlConfig
import com.obvavo.core.AndroidApplication
import com.obvavo.core.tool.MapWrapper
import com.obvavo.vivoAdapter.ad.VivoAdLoader
import listener.ListenerHub
import plugin.SdkHelper
import java.util.UUID
import java.util.function.Function

/**
 * The framework's ad manager: one per process.
 */
class ObvavoAds private constructor() {
    /**
     * This install's user id, made once per process.
     */
    val userUuid: String = UUID.randomUUID().toString()

    /**
     * The device's OAID, or "" when the device gives none.
     */
    val oaid: String
        get() = SdkHelper.getOaidInfo().oaid ?: ""

    /**
     * The ad channel of this build's platform, once started.
     */
    @Volatile
    var channel: AdChannel? = null
        private set

    /**
     * True once the channel has finished starting.
     */
    @Volatile
    var channelReady = false
        private set

    /**
     * Run once, on the main thread, when the channel has started: the launcher's splash ad on a
     * cold start.
     */
    @Volatile
    var onChannelReady: Runnable? = null

    /**
     * Loads the ad SDK, then starts the channel of the platform that the app is built for with its
     * config (the app's id on the ad network).
     */
    @Suppress("UNCHECKED_CAST")
    fun init(application: Application) {
        SdkHelper.appContext = application
        DebugFlags.bridge = SdkHelper.loadPluginInstance(application) as? Function<Array<Any>, Any>
        val channel: AdChannel = when (AndroidApplication.queryAdPlatform()) {
            AdPlatformType.VIVO, AdPlatformType.VIVOSUB -> VivoAdLoader()
            else -> return
        }
        this.channel = channel
        val config = MapWrapper()
        config.put("appAdId", ControlConfig.getInstance().readPlatformConfWithKey("APP_AD_ID", ""))
        channel.init(application, config, SuccessCallback {
            channelReady = true
            val placements = AdPlacementManager.getInstance().placements
            Log.i(TAG, "ad channel initialised with placements " + placements.mapValues { (_, list) -> list.map { it.id } })
            onChannelReady?.also { onChannelReady = null }?.run()
            onChannelStarted()
        })
    }

    /**
     * Hands an event to the framework's listeners.
     */
    fun onEventObject(key: String, mapWrapper: MapWrapper) {
        ListenerHub.instance.onEventObject(key, mapWrapper)
    }

    /**
     * The game's activity that the ads show in, once attached.
     */
    @Volatile
    var mActivity: Activity? = null

    /**
     * True when the banner shows at the top of the screen, false at the bottom.
     */
    @Volatile
    var bannerLocation = false

    /**
     * The placements of the channel config, once fetched after the channel has started.
     */
    @Volatile
    var adChannelGames: List<AdChannelGameDTO>? = null

    /**
     * When each placement last started its cooldown (lastShowTime) and for how long (intervalTime),
     * kept in the "obvavoConf" store.
     */
    private val singleAdControl by lazy { AdMaxControlManager(SINGLE_AD_CONF) }

    private val singleAdConf: SensorlessAdConf get() = singleAdControl.adMaxControlConf

    /**
     * Takes the channel's placements (those that the channel's start fetched, else fetched now) and
     * sets up the ad factories for the attached activity.
     */
    private fun onChannelStarted() {
        MainScope().launch {
            val conf = LruConfCache.preloaded() ?: runCatching { LruConfCache.preload() }.getOrNull()
            val placements = conf?.data?.adChannelGame ?: return@launch
            adChannelGames = placements
            AdInitTask(this@ObvavoAds, 4).invoke(placements)
        }
    }

    /**
     * Whether the placement is in its cooldown. With start, its cooldown starts now instead (after
     * it showed or failed), as long as the call-show interval of its ad type, and true is returned;
     * a cooldown that still runs is left as it is, since the load that failed then never ran.
     */
    @JvmOverloads
    fun checkSingleAdInCD(adType: AdType?, placementId: String?, start: Boolean = false): Boolean {
        val id = placementId ?: return false
        val now = System.currentTimeMillis()
        synchronized(singleAdConf) {
            val state = singleAdConf.adState[id]
            val cooling = state != null && now - state.lastShowTime < state.intervalTime
            if (!start || cooling) {
                return cooling
            }
            val next = state ?: AdState().also { singleAdConf.adState = singleAdConf.adState + (id to it) }
            next.intervalTime = callShowInterval(adType)
            next.lastShowTime = now
            next.showCounts++
            runCatching { singleAdControl.saveConfig(singleAdConf) }
            return true
        }
    }

    private fun callShowInterval(adType: AdType?): Long {
        val config = ControlConfig.getInstance()
        return when (adType) {
            AdType.BANNER_AD, AdType.NATIVE_BANNER_AD, AdType.NATIVE_TEMPLATE_BANNER_AD -> config.obtainCallShowBannerIntervalTime()
            AdType.INTERSTITIAL_AD, AdType.INTERSTITIAL_VIDEO_AD, AdType.NATIVE_INTERS_AD, AdType.NATIVE_INTERS_VIDEO_AD,
            AdType.NATIVE_TEMPLATE_INTERS_AD -> config.obtainCallShowIntersIntervalTime()
            AdType.NATIVE_ICON_AD, AdType.NATIVE_VIDEO_ICON_AD -> config.obtainCallShowNativeIconIntervalTime()
            AdType.REWARD_VIDEO_AD -> config.obtainCallShowRewardIntervalTime()
            else -> config.obtainCallShowNativeIntervalTime()
        }
    }

    /**
     * Resumes the web views of the attached activity, which a full-screen ad may have paused.
     */
    fun resumeWebView() {
        val root = mActivity?.window?.decorView ?: return
        val views = ArrayDeque<View>().apply { add(root) }
        while (views.isNotEmpty()) {
            val view = views.removeFirst()
            if (view is WebView) {
                view.onResume()
                view.resumeTimers()
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) views.add(view.getChildAt(i))
            }
        }
    }

    /**
     * Shows the reward factory's next ready video in the activity, when one is ready.
     */
    fun autoShowRewardVideoAd(activity: Activity) {
        RewardAdFactory.S_INSTANCE.showRewardVideoAd(activity) {}
    }

    companion object {
        private const val TAG = "ObvavoAds"

        private const val SINGLE_AD_CONF = "single_ad_conf"

        /**
         * Lays the activity's banner container out with layoutParams.
         */
        @JvmStatic
        fun applyBannerLayout(activity: Activity, layoutParams: FrameLayout.LayoutParams) {
            AdContainerHelper.getBannerContainer(activity)?.layoutParams = layoutParams
        }

        /**
         * Attaches the game's activity that the ads show in: the channel starts its auto ads for it,
         * and with the channel's placements already fetched, the ad factories are set up for it
         * (AdInitTask case 3).
         */
        @JvmStatic
        fun attachActivity(activity: Activity, ads: ObvavoAds) {
            ads.mActivity = activity
            ads.channel?.initChannel(activity)
            ads.adChannelGames?.let { AdInitTask(activity, 3).invoke(it) }
        }

        private val shared by lazy { ObvavoAds() }

        @JvmStatic
        fun getInstance(): ObvavoAds = shared
    }
}
