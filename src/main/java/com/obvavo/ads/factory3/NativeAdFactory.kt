package com.obvavo.ads.factory3

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.model.LoadedAd
import ads.model.LoadedNativeAd
import app.ads.loader.AdEventListener
import app.ads.loader.AdFactoryProvider
import app.ads.loader.NativeAdFillTask
import app.ads.loader.NativeAdLoadCoroutine
import app.ads.loader.SingleAdLoadJob
import com.obvavo.ads.AdStyle
import com.obvavo.ads.AdType
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.WeakHashMap

/**
 * Loads and shows the game's native ads: loads them ahead from a pool of their placements, and
 * fills the activity's native container from a weighted list of them.
 */
open class NativeAdFactory(vararg types: AdType) : AdChannelFactory(*types) {
    constructor() : this(AdType.NATIVE_AD, AdType.NATIVE_VIDEO_AD, AdType.NATIVE_TEMPLATE_AD)

    /**
     * The native ads loaded ahead and ready to show, per activity.
     */
    val cacheReadyNativeMap: MutableMap<Activity, MutableList<LoadedAd>> = Collections.synchronizedMap(WeakHashMap())

    override fun readyAds(): Collection<MutableList<LoadedAd>> = synchronized(cacheReadyNativeMap) { cacheReadyNativeMap.values.toList() }

    /**
     * Makes the native ad of a placement through the channel; on the main thread.
     */
    fun createNativeAd(activity: Activity, dto: AdChannelGameDTO): LoadedAd =
        LoadedNativeAd(activity, createTargetAdParams(dto)).createApi()

    /**
     * Loads the ad and waits for the outcome: false when it fails, or when its placement is in
     * cooldown.
     */
    suspend fun requestNativeAd(ad: LoadedAd): Boolean = withContext(Dispatchers.Main) { SingleAdLoadJob(ad)() }

    fun nativeIsShow(activity: Activity): Boolean = currentWorkAdMap[activity]?.isShowing() == true

    /**
     * Takes the native ad on the activity's screen off it.
     */
    suspend fun closeNativeAdWithCoroutine(activity: Activity) {
        withContext(Dispatchers.Main) { currentWorkAdMap.remove(activity)?.release() }
    }

    /**
     * Loads native ads ahead for the activity, of the placements that filter lets through.
     */
    suspend fun preLoadNativeAd(activity: Activity?, filter: ((AdChannelGameDTO) -> Boolean)?) {
        activity ?: return
        withContext(Dispatchers.Main) {
            NativeAdLoadCoroutine(weightedPool(), filter ?: { true }, this@NativeAdFactory, activity, AdFactory.PRELOAD_MODE).load()
        }
    }

    override suspend fun loadAds(activity: Activity?) = preLoadNativeAd(activity, null)

    /**
     * Shows a native ad of the given style (any when null) in the activity; callback hears when
     * none could be shown.
     */
    suspend fun loadAndShowNativeAdWithCoroutine(
        activity: Activity?, layoutParams: FrameLayout.LayoutParams?, count: Int, callback: AdEventListener?, scale: Float, style: AdStyle?
    ) {
        activity ?: return
        val params = layoutParams ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        withContext(Dispatchers.Main) { NativeAdFillTask(this@NativeAdFactory, activity, weightedList(), style, params, count, scale, callback).run() }
    }

    companion object {
        @JvmStatic
        val S_INSTANCE: NativeAdFactory by lazy { AdFactoryProvider.PROVIDER_15() as NativeAdFactory }
    }
}
