/*
 * Picks native ad sources from a weighted pool and loads them one at a time into the activity's
 * ready cache. Entries are narrowed in three steps: the caller's filter, then dropping the
 * placement currently shown for this activity, then dropping placements already cached. Each
 * survivor is then created and requested, and is cached if it loads.
 */
package app.ads.loader

import android.app.Activity
import ads.model.LoadedAd
import app.storage.WeightedEntry
import app.storage.WeightedPool
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.NativeAdFactory
import kotlinx.coroutines.delay
import java.util.Collections

/**
 * 剩余数据源判定：
 * 1）不在 [com.obvavo.ads.factory3.NativeAdFactory.currentWorkAdMap] 找到;
 * 2) 不在 [com.obvavo.ads.factory3.NativeAdFactory.cacheReadyNativeMap] 找到
 *
 */
class NativeAdLoadCoroutine(
    private val adSource: WeightedPool<AdChannelGameDTO>,
    private val adFilter: (AdChannelGameDTO) -> Boolean,
    private val factory: NativeAdFactory,
    private val activity: Activity,
    private val maxCount: Int,
) {

    suspend fun load(): List<WeightedEntry<AdChannelGameDTO>> {
        // 1、过滤
        val filteredAdSource: MutableList<WeightedEntry<AdChannelGameDTO>> = mutableListOf()
        for (e in adSource.entries) {
            if (adFilter(e.data)) {
                filteredAdSource.add(e)
            }
        }

        // 2、在 currentWorkAdMap 过滤
        val notShowing: MutableList<WeightedEntry<AdChannelGameDTO>> = mutableListOf()
        for (e in filteredAdSource) {
            // 检查广告是否占用展示中
            val ad = factory.currentWorkAdMap[activity]
            if (ad == null) {
                notShowing.add(e)
                continue
            }
            val placementId = ad.ad.placementId
            if (placementId != e.data.id) {
                notShowing.add(e)
                continue
            }
        }

        // 3、检查已缓存队列 cacheReadyNativeMap 中是否已有广告存在
        val remaining: MutableList<WeightedEntry<AdChannelGameDTO>> = mutableListOf()
        for (e in notShowing) {
            val cacheAds = factory.cacheReadyNativeMap[activity]
            if (cacheAds == null) {
                remaining.add(e)
                continue
            }
            // Matching is by placement id, so an entry is skipped when any cached ad for this
            // activity already uses that id.
            val placementIdExist = cacheAds.map { it.ad.placementId }.contains(e.data.id)
            if (placementIdExist) {
                continue
            }
            remaining.add(e)
        }

        // 4,开始检查最终剩余数据
        var cacheAds = factory.cacheReadyNativeMap[activity]
        // The list is created and stored in the map before loading, so loaded ads go into the same
        // list the factory reads.
        if (cacheAds == null) {
            cacheAds = Collections.synchronizedList(mutableListOf<LoadedAd>())
            factory.cacheReadyNativeMap[activity] = cacheAds
        }

        for (e in remaining) {
            val adChannelGameDTO = e.data
            val adInstance = factory.createNativeAd(activity, adChannelGameDTO)

            // 1、发起 load 请求
            val isLoaded = factory.requestNativeAd(adInstance)

            if (isLoaded) {
                cacheAds.add(adInstance)

                // With maxCount 1 or 2, loading stops after the first successful ad; any other
                // value carries on through every remaining entry.
                when (maxCount) {
                    1, 2 -> {
                        // The returned list holds the filtered candidates, not only the ones that
                        // loaded.
                        return remaining
                    }
                }
            }
            // The one-second pause follows every request, loaded or not, except a successful one
            // that returned early.
            delay(1000)
        }

        return remaining
    }
}
