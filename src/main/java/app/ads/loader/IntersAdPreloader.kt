/*
 * Filters a weighted pool down to placements that pass the predicate and are neither the
 * activity's current working ad nor already in its ready cache. It then creates and requests an
 * interstitial for each candidate, with a one-second pause between attempts. Each successful
 * request is added to the activity's ready cache. Depending on maxCount and stopOnFirst, the loop
 * can end after the first success.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.AdFactory
import com.obvavo.ads.factory3.IntersAdFactory
import app.storage.WeightedEntry
import app.storage.WeightedPool
import java.util.Collections
import kotlinx.coroutines.delay

suspend inline fun preloadIntersAds(
    source: WeightedPool<AdChannelGameDTO>,
    predicate: (AdChannelGameDTO) -> Boolean,
    factory: IntersAdFactory,
    act: Activity,
    maxCount: Int,
    stopOnFirst: Boolean
): List<WeightedEntry<AdChannelGameDTO>> {
    // A missing working ad keeps the candidate, and a missing cache counts as empty. If placement
    // X is the working ad for act, X is dropped.
    val valid = source.entries.filter { predicate(it.data) }
        .filter { it ->
            factory.currentWorkAdMap[act]?.let { work ->
                work.ad.placementId != it.data.id
            } ?: true
        }
        .filter { it ->
            factory.cacheReadyIntersMap[act].orEmpty().none { ad ->
                ad.ad.placementId == it.data.id
            }
        }

    // The ready cache for this activity exists before any request is made
    val cacheList = factory.cacheReadyIntersMap.getOrPut(act) {
        // The new list is wrapped by Collections.synchronizedList, so each single add or read is
        // synchronized.
        Collections.synchronizedList(mutableListOf())
    }

    for (it in valid) {
        val placement = it.data
        val ad = factory.createIntersAd(act, placement)
        val requested = factory.requestIntersAd(ad)
        if (requested) {
            cacheList.add(ad)
            // With maxCount 1 or 2, or the preload mode with stopOnFirst, the first successful request
            // ends the loop. Otherwise every candidate is tried.
            if (maxCount == 1) {
                break
            } else if (maxCount == 2) {
                break
            } else if (maxCount == AdFactory.PRELOAD_MODE && stopOnFirst) {
                break
            }
        }
        // The pause follows every attempt that doesn't break, so three failing candidates take
        // about three seconds.
        delay(1000)
    }
    // All filtered candidates are returned, including those whose request failed or that were
    // never tried after a break.
    return valid
}
