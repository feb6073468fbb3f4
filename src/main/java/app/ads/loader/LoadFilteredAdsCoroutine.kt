package app.ads.loader

import android.app.Activity
import app.storage.WeightedEntry
import app.storage.WeightedPool
import ads.placement.AdInstance
import ads.model.LoadedAd
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.AdFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * Loads one ad per eligible channel in turn, one second apart, caching each success under the
 * activity. Returns the filtered entries, not the loaded ads.
 */
suspend fun loadFilteredAds(
    weightedPool: WeightedPool<AdChannelGameDTO>,
    predicate: (Any?) -> Boolean,
    current: AdInstance?,
    adFactory: AdFactory,
    context: Activity,
    maxCount: Int,
    stopOnFirst: Boolean
): List<WeightedEntry<AdChannelGameDTO>> {
    // Step 1: Filter channels that match the predicate
    var filteredEntries = weightedPool.entries.filter { predicate(it.data) }

    // Step 2: Exclude the current placement if it exists
    if (current != null) {
        filteredEntries = filteredEntries.filter { current.placementId != it.data.id }
    }

    // Step 3: Filter out already cached placements
    filteredEntries = filteredEntries.filter { entry ->
        val cachedList = adFactory.loadedAdsMap[context]
        cachedList?.none { it.ad.placementId == entry.data.id } ?: true
    }

    // Step 4: Initialize ad cache for the context if not present
    val adCache = adFactory.loadedAdsMap
    var cacheList = adCache[context]
    // Created before the loop so every success in this run goes into the same per-activity list.
    if (cacheList == null) {
        cacheList = Collections.synchronizedList(ArrayList<LoadedAd>())
        adCache[context] = cacheList
    }

    // Step 5: Iterate through filtered entries and load ads with a delay
    for (entry in filteredEntries) {
        val channel = entry.data

        // Fetch ad from factory on the main thread
        val loadedAd = withContext(Dispatchers.Main) { adFactory.createAd(context, channel) }

        // Load ad on the main thread
        val isLoaded = withContext(Dispatchers.Main) { loadAd(loadedAd, null) }

        // A failed load is not cached; the loop still waits and moves on to the next channel.
        if (isLoaded) {
            cacheList.add(loadedAd)

            // Stop after the first loaded ad in preload mode when stopOnFirst is set
            if (maxCount == AdFactory.PRELOAD_MODE && stopOnFirst) return filteredEntries
        }

        // Delay before loading the next ad
        delay(1000L)
    }
    return filteredEntries
}
