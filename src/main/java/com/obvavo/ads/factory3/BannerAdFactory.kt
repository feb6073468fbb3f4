package com.obvavo.ads.factory3

import android.app.Activity
import android.widget.FrameLayout
import app.ads.loader.AdContainerHelper
import app.ads.loader.AdFactoryProvider
import app.ads.loader.BannerLoopJob
import app.ads.loader.DestroyBannersCoroutine
import app.ads.loader.refreshBannerLoop
import com.obvavo.ads.AdType
import com.obvavo.ads.BannerAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Shows the game's banners in the activity's banner container: one banner of each banner type at
 * most, tried from a weighted list of their placements until one loads; and refreshes them every
 * interval.
 */
class BannerAdFactory : AdChannelFactory(AdType.BANNER_AD, AdType.NATIVE_BANNER_AD, AdType.NATIVE_TEMPLATE_BANNER_AD) {
    /**
     * The banners loaded, by their ad type.
     */
    @JvmField
    val loadedBanners: MutableMap<AdType, BannerAd> = ConcurrentHashMap()

    /**
     * How many banner loads in a row have failed.
     */
    val failCount = AtomicInteger(0)

    /**
     * Seconds added to the refresh interval.
     */
    val refreshSeconds = AtomicLong(0)

    var refreshJob: Job? = null

    private val loading = AtomicBoolean(false)

    /**
     * Set while a banner load runs, so that two don't overlap.
     */
    fun isLoadingFlag(): AtomicBoolean = loading

    /**
     * True when the activity's banner container shows a banner.
     */
    fun hasBanner(activity: Activity): Boolean = (getBannerContainer(activity).childCount) > 0

    /**
     * True while the activity is alive and there are banner placements.
     */
    fun canShowBanner(activity: Activity): Boolean = !activity.isFinishing && adConfigs.isNotEmpty()

    /**
     * Makes sure the activity has its banner container.
     */
    fun initBanner(activity: Activity?) {
        activity?.let { createContainer(it) }
    }

    /**
     * Before a refresh: takes the banners shown so far away, so that new ones load in their place.
     * scale is taken as given.
     */
    suspend fun prepareBanner(activity: Activity, scale: Float) {
        withContext(Dispatchers.Main, DestroyBannersCoroutine(this, activity, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Loads a banner of a type not shown yet into the activity's banner container.
     */
    suspend fun loadBanner(activity: Activity) {
        withContext(Dispatchers.Main) { BannerLoopJob(this@BannerAdFactory, activity, weightedList(), null).run() }
    }

    suspend fun loadMultiBanner(activity: Activity?) {
        activity?.let { loadBanner(it) }
    }

    override suspend fun loadAds(activity: Activity?) = loadMultiBanner(activity)

    /**
     * Refreshes the banners every interval, from delayMs on.
     */
    fun scheduleRefresh(delayMs: Long, activity: Activity) {
        refreshJob?.cancel()
        refreshJob = launch {
            delay(delayMs)
            refreshBannerLoop(activity)
        }
    }

    companion object {
        private val shared: BannerAdFactory by lazy { AdFactoryProvider.PROVIDER_1() as BannerAdFactory }

        @JvmStatic
        fun getInstance(): BannerAdFactory = shared

        /**
         * The activity's banner container, made when missing.
         */
        @JvmStatic
        fun createContainer(activity: Activity): FrameLayout = AdContainerHelper.getBannerContainer(activity) ?: FrameLayout(activity)

        @JvmStatic
        fun getBannerContainer(activity: Activity): FrameLayout = createContainer(activity)
    }
}
