package com.obvavo.ads.factory3

import android.app.Activity
import ads.model.LoadedAd
import app.ads.loader.AdFactoryProvider
import app.ads.loader.RewardAdListener
import app.ads.loader.RewardResultCallback
import app.ads.loader.SingleAdLoadJob
import com.obvavo.ads.AdType
import com.obvavo.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Loads the game's reward videos ahead from a pool of their placements, and shows a ready one.
 */
class RewardAdFactory : AdChannelFactory(AdType.REWARD_VIDEO_AD) {
    /**
     * Set while a reward video is on screen.
     */
    val isWatchingVideo = AtomicBoolean(false)

    /**
     * The reward videos loaded ahead and ready to show, per activity.
     */
    val cacheReadyRewardMap: MutableMap<Activity, MutableList<LoadedAd>> = Collections.synchronizedMap(WeakHashMap())

    override fun readyAds(): Collection<MutableList<LoadedAd>> = synchronized(cacheReadyRewardMap) { cacheReadyRewardMap.values.toList() }

    /**
     * Loads reward videos ahead for the activity, one after another a second apart, of the
     * placements that filter lets through and that have none ready; with stopOnFirst, only until
     * one has loaded.
     */
    suspend fun preloadRewardAd(activity: Activity?, stopOnFirst: Boolean, filter: ((AdChannelGameDTO) -> Boolean)?) {
        activity ?: return
        val ready = cacheReadyRewardMap.getOrPut(activity) { Collections.synchronizedList(ArrayList()) }
        val pool = weightedPool()
        while (true) {
            val dto = pool.pickNext() ?: return
            if (filter?.invoke(dto) == false || ready.any { it.placementId == dto.id }) continue
            val ad = withContext(Dispatchers.Main) { createAd(activity, dto) }
            if (withContext(Dispatchers.Main) { SingleAdLoadJob(ad)() }) {
                ready.add(ad)
                if (stopOnFirst) return
            }
            delay(1000)
        }
    }

    override suspend fun loadAds(activity: Activity?) = preloadRewardAd(activity, false, null)

    /**
     * Shows a ready reward video in the activity; callback hears whether the reward was earned
     * (false at once when none is ready).
     */
    fun showRewardVideoAd(activity: Activity, callback: RewardResultCallback) {
        val ad = cacheReadyRewardMap[activity]?.firstOrNull { it.isReady() }
        val dto = ad?.let { adConfigs.firstOrNull { it.id == ad.placementId } }
        if (ad == null || dto == null || isWatchingVideo.get()) {
            callback(false)
            return
        }
        cacheReadyRewardMap[activity]?.remove(ad)
        ad.listenerHolder().listener.value = RewardAdListener(this, dto, callback, Ref.BooleanRef())
        isWatchingVideo.set(true)
        ad.show()
        lastShowTimeStamp.set(System.currentTimeMillis())
    }

    companion object {
        @JvmStatic
        val S_INSTANCE: RewardAdFactory by lazy { AdFactoryProvider.PROVIDER_22() as RewardAdFactory }
    }
}
