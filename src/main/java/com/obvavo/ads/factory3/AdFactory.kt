package com.obvavo.ads.factory3

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.model.LoadedAd
import app.ads.loader.AdEventListener
import app.ads.loader.AdContainerHelper
import app.ads.loader.PreloadAdsJob
import app.ads.loader.loadFilteredAds
import app.ads.loader.multiBannerLoad
import app.ads.loader.nativeAdShowTask
import com.obvavo.ads.AdType
import com.obvavo.ads.ObvavoAds
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.manager.ControlConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The framework's common ad factory: it loads and shows the game's native icon ads through the
 * channel, from a pool of their placements.
 */
open class AdFactory : AdChannelFactory(AdType.NATIVE_ICON_AD, AdType.NATIVE_VIDEO_ICON_AD) {
    /**
     * The ads loaded ahead and ready to show, per activity.
     */
    val loadedAdsMap: MutableMap<Activity, MutableList<LoadedAd>> = Collections.synchronizedMap(WeakHashMap())

    /**
     * When set, only the placements of style V51 are shown (as when the ad SDK has started).
     */
    val fallbackEnabled = AtomicBoolean(false)

    /**
     * How long after a reward video the ads are loaded again.
     */
    val rewardDelay: AtomicLong by lazy { AtomicLong(ControlConfig.getInstance().obtainCallShowRewardIntervalTime()) }

    /**
     * The job that shows the banner.
     */
    var job: Job? = null

    override fun readyAds(): Collection<MutableList<LoadedAd>> = synchronized(loadedAdsMap) { loadedAdsMap.values.toList() }

    /**
     * Loads ads of the pool ahead, for the activity, apart from current and the placements that
     * filter turns down; with stopOnFirst, only until one has loaded.
     */
    suspend fun loadAd(activity: Activity?, current: LoadedAd?, stopOnFirst: Boolean, filter: ((AdChannelGameDTO) -> Boolean)?) {
        activity ?: return
        loadFilteredAds(weightedPool(), { filter?.invoke(it as AdChannelGameDTO) ?: true }, current, this, activity, PRELOAD_MODE, stopOnFirst)
    }

    override suspend fun loadAds(activity: Activity?) {
        withContext(Dispatchers.Main) { loadAd(activity, null, false, null) }
    }

    /**
     * Loads the ads again, apart from current.
     */
    fun reload(activity: Activity, current: LoadedAd?) {
        launch { loadAd(activity, current, false, null) }
    }

    /**
     * Loads the ads when none is ready for the activity.
     */
    fun checkAndLoad(activity: Activity) {
        if (loadedAdsMap[activity].isNullOrEmpty()) reload(activity, null)
    }

    /**
     * Shows the activity's banner (two when the control "multiBannerAd" is on).
     */
    suspend fun showBannerAd(activity: Activity) {
        multiBannerLoad(BannerAdFactory.getInstance(), activity, 1f)
    }

    /**
     * Shows an interstitial of the interstitial factory, from its placements that filter lets
     * through. The channel's interstitials have no skip setting, so noSkipAd is not handed on.
     */
    fun showIntersAd(activity: Activity, showAdListener: AdEventListener? = null, noSkipAd: Boolean, filter: (AdChannelGameDTO) -> Boolean) {
        val factory = IntersAdFactory.S_INSTANCE
        factory.launch { factory.loadAndShowIntersAdWithCoroutine(activity, null, null, showAdListener, filter) }
    }

    /**
     * Creates the activity's ad containers, before the first ad shows.
     */
    fun prepare(activity: Activity) {
        AdContainerHelper.getAdContainer(activity, 1)
    }

    /**
     * Starts the ads of the activity: the banner shows.
     */
    fun start(activity: Activity) {
        job = launch { showBannerAd(activity) }
    }

    fun initAd(activity: Activity) = reload(activity, null)

    fun showAd(activity: Activity) {
        launch { showAdWithCallback(this@AdFactory, activity, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), 1, null) }
    }

    /**
     * Takes the ad at work off the screen.
     */
    fun hideAd(activity: Activity) {
        currentWorkAdMap[activity]?.release()
    }

    companion object {
        /**
         * Preload every candidate, or only until one loads when the caller asks for one.
         */
        const val PRELOAD_MODE = 3

        @JvmField
        val instanceLazy: Lazy<AdFactory> = lazy { AdFactory() }

        /**
         * Set once the ad SDK is initialised; cleared when its init fails.
         */
        @JvmField
        val initFlagLazy: Lazy<AtomicBoolean> = lazy { AtomicBoolean(false) }

        @JvmStatic
        fun getInstance(): AdFactory = instanceLazy.value

        @JvmStatic
        fun initFactory(factory: AdFactory, activity: Activity, list: List<AdChannelGameDTO>) = factory.initFactory(activity, list)

        /**
         * Shows an ad of the factory's pool in the activity (loading it when none is ready), and
         * tells callback when it fails or closes.
         */
        @JvmStatic
        suspend fun loadAd(factory: AdFactory, activity: Activity?, layoutParams: FrameLayout.LayoutParams?, position: Int, callback: AdEventListener?) {
            activity ?: return
            val params = layoutParams ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            withContext(Dispatchers.Main) {
                PreloadAdsJob(factory.weightedPool(), factory, activity, params, position, callback).run(this)
            }
        }

        @JvmStatic
        suspend fun showAdWithCallback(factory: AdFactory, activity: Activity, layoutParams: FrameLayout.LayoutParams, position: Int, callback: AdEventListener?) =
            loadAd(factory, activity, layoutParams, position, callback)

        /**
         * Shows a native ad of the factory's pool in the activity, other than the V51 style.
         */
        @JvmStatic
        suspend fun showNativeAd(factory: AdFactory, activity: Activity, layoutParams: FrameLayout.LayoutParams, position: Int, ratio: Float) {
            withContext(Dispatchers.Main) {
                nativeAdShowTask(factory, activity, factory.weightedList(), layoutParams, position, ratio, null)
            }
        }

        /**
         * Lays out the activity's banner container and shows its banners (two when the control
         * "multiBannerAd" is on; count is taken as given).
         */
        @JvmStatic
        suspend fun showBanner(factory: AdFactory, activity: Activity?, layoutParams: FrameLayout.LayoutParams?, count: Int, scale: Float) {
            activity ?: return
            if (layoutParams != null) withContext(Dispatchers.Main) { ObvavoAds.applyBannerLayout(activity, layoutParams) }
            multiBannerLoad(BannerAdFactory.getInstance(), activity, scale)
        }
    }
}
