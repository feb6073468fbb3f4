package com.obvavo.ads.factory3

import android.app.Activity
import ads.model.LoadedAd
import app.ads.loader.AdEventListener
import app.ads.loader.AdFactoryProvider
import app.ads.loader.IntersAdLoader
import app.ads.loader.IntersAutoRefreshTask
import app.ads.loader.awaitIntersAd
import app.ads.loader.preloadIntersAds
import com.obvavo.ads.AdStyle
import com.obvavo.ads.AdType
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Loads and shows the game's interstitials: from a weighted list of their placements, reusing the
 * ones loaded ahead; and shows one by itself every auto-refresh interval.
 */
class IntersAdFactory : AdChannelFactory(
    AdType.INTERSTITIAL_AD, AdType.INTERSTITIAL_VIDEO_AD, AdType.NATIVE_INTERS_AD, AdType.NATIVE_INTERS_VIDEO_AD,
    AdType.NATIVE_TEMPLATE_INTERS_AD
) {
    /**
     * Set while a load-and-show runs, so that two don't overlap.
     */
    val isLoadingFlag = AtomicBoolean(false)

    /**
     * The interstitials loaded ahead and ready to show, per activity.
     */
    val cacheReadyIntersMap: MutableMap<Activity, MutableList<LoadedAd>> = Collections.synchronizedMap(WeakHashMap())

    val autoRefreshIntervalTime: AtomicLong by lazy { AdFactoryProvider.PROVIDER_8() as AtomicLong }

    private var autoRefreshJob: Job? = null

    override fun readyAds(): Collection<MutableList<LoadedAd>> = synchronized(cacheReadyIntersMap) { cacheReadyIntersMap.values.toList() }

    /**
     * Makes the interstitial of a placement through the channel, on the main thread.
     */
    suspend fun createIntersAd(activity: Activity, dto: AdChannelGameDTO): LoadedAd =
        withContext(Dispatchers.Main) { createAd(activity, dto) }

    /**
     * Loads the interstitial and waits for the outcome: false when it fails, or when its placement
     * is in cooldown.
     */
    suspend fun requestIntersAd(ad: LoadedAd): Boolean = withContext(Dispatchers.Main) { ad.awaitIntersAd() }

    suspend fun waitForAdReady(ad: LoadedAd): Boolean = requestIntersAd(ad)

    /**
     * Shows an interstitial of the given type and style (any when null) in the activity; listener
     * hears when it fails or closes.
     */
    suspend fun loadAndShowIntersAdWithCoroutine(
        activity: Activity, adType: AdType?, style: AdStyle?, listener: AdEventListener?,
        filter: (AdChannelGameDTO) -> Boolean = { true }
    ) {
        val list = weightedList(filter)
        withContext(Dispatchers.Main) { IntersAdLoader(this@IntersAdFactory, list, adType, style, activity, listener).load() }
    }

    fun loadAndShowIntersAd(activity: Activity, style: AdStyle?, listener: AdEventListener?) {
        launch { loadAndShowIntersAdWithCoroutine(activity, null, style, listener) }
    }

    /**
     * True while an interstitial of this factory is on the activity's screen.
     */
    fun intersAdIsShow(activity: Activity): Boolean = currentWorkAdMap[activity]?.isShowing() == true

    /**
     * Loads interstitials ahead for the activity; when auto-refreshing, only until one has loaded.
     * listener hears whether one is ready. filter passes over placements.
     */
    @JvmOverloads
    suspend fun preloadIntersAd(
        activity: Activity?, isAutoRefresh: Boolean, listener: ((Boolean) -> Unit)?,
        filter: (AdChannelGameDTO) -> Boolean = { true }
    ) {
        activity ?: return
        withContext(Dispatchers.Main) {
            preloadIntersAds(weightedPool(), filter, this@IntersAdFactory, activity, AdFactory.PRELOAD_MODE, isAutoRefresh)
        }
        listener?.invoke(!cacheReadyIntersMap[activity].isNullOrEmpty())
    }

    override suspend fun loadAds(activity: Activity?) = preloadIntersAd(activity, false, null)

    /**
     * Shows an interstitial (of style V21) by itself every auto-refresh interval, unless one is on
     * screen.
     */
    fun startAutoRefresh(activity: Activity) {
        autoRefreshJob?.cancel()
        autoRefreshJob = launch { IntersAutoRefreshTask(this@IntersAdFactory, activity).run() }
    }

    companion object {
        @JvmStatic
        val S_INSTANCE: IntersAdFactory by lazy { AdFactoryProvider.PROVIDER_7() as IntersAdFactory }
    }
}
