package com.obvavo.ads.factory3

import android.app.Activity
import ads.model.LoadedAd
import app.storage.WeightedEntry
import app.storage.WeightedList
import app.storage.WeightedPool
import com.obvavo.ads.AdStyle
import com.obvavo.ads.AdType
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.core.tool.MapWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * The base of the ad factories: each takes the placements of its ad types from the channel config
 * and makes their ads through the channel. It keeps, per activity, the ad at work (being loaded or
 * shown) and the ads loaded and ready to show.
 */
open class AdChannelFactory(vararg types: AdType) : CoroutineScope by MainScope() {
    /**
     * The ad types whose placements this factory takes.
     */
    val adTypes: Set<AdType> = types.toSet()

    /**
     * This factory's placements, in the order of the channel config.
     */
    val adConfigs: MutableList<AdChannelGameDTO> = CopyOnWriteArrayList()

    val currentWorkAdMap: MutableMap<Activity, LoadedAd?> = Collections.synchronizedMap(WeakHashMap())

    /**
     * When an ad of this factory last showed.
     */
    val lastShowTimeStamp = AtomicLong(0)

    /**
     * Takes this factory's placements from the channel config.
     */
    open fun initFactory(activity: Activity, list: List<AdChannelGameDTO>) {
        val own = list.filter { AdType.positionByType(it.adType, AdType.FAILED_AD) in adTypes }
        adConfigs.clear()
        adConfigs.addAll(own)
    }

    /**
     * The placements (those that filter lets through) as a weighted list that cycles through them,
     * each placement weighing one.
     */
    fun weightedList(filter: (AdChannelGameDTO) -> Boolean = { true }): WeightedList<AdChannelGameDTO> =
        WeightedList(adConfigs.filter(filter).map { WeightedEntry(it, 1) })

    /**
     * The placements as a pool that hands each out once, in order.
     */
    fun weightedPool(): WeightedPool<AdChannelGameDTO> = WeightedPool(adConfigs.map { WeightedEntry(it, 1) })

    /**
     * The config that the channel makes the ad of a placement from.
     */
    fun createTargetAdParams(dto: AdChannelGameDTO): MapWrapper {
        val params = MapWrapper()
        params.put("ad_placement_id", dto.id)
        params.put("adType", AdType.positionByType(dto.adType, AdType.FAILED_AD))
        params.put("adStyle", AdStyle.positionById(dto.adStyle, AdStyle.MULTI_STYLE))
        params.put("misJudge", dto.isMisJudge)
        return params
    }

    /**
     * Makes the ad of a placement (the channel's api included), on the main thread.
     */
    fun createAd(activity: Activity, dto: AdChannelGameDTO): LoadedAd = LoadedAd(activity, createTargetAdParams(dto)).createApi()

    /**
     * The ready ads of the activities, of which the ad made for dto is dropped by removeUsedAd.
     */
    protected open fun readyAds(): Collection<MutableList<LoadedAd>> = emptyList()

    /**
     * Drops the ad made for the placement from the ready ads, once it has been shown or has failed,
     * so that the next show makes a new one.
     */
    open fun removeUsedAd(dto: AdChannelGameDTO) {
        for (list in readyAds()) {
            synchronized(list) { list.removeAll { it.placementId == dto.id } }
        }
    }

    /**
     * Loads ads of this factory ahead of their show, for the activity.
     */
    open suspend fun loadAds(activity: Activity?) {
    }

    companion object {
        /**
         * Takes the factory's placements from the channel config and loads its ads ahead.
         */
        @JvmStatic
        fun preloadAds(factory: AdChannelFactory, activity: Activity, list: List<AdChannelGameDTO>) {
            factory.initFactory(activity, list)
            factory.launch { factory.loadAds(activity) }
        }
    }
}
