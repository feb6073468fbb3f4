/*
 * Picks and shows one interstitial ad for the current activity. It draws weighted channel entries
 * and excludes those whose ad type or style does not match the optional filters. For a matching
 * entry it reuses a ready cached ad or creates a new one, then waits up to five seconds for the ad
 * to become ready. The factory's loading flag keeps a second load from starting while one runs.
 * The factory's per-activity working-ad map is what decides whether the listener hears of a
 * failure.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.AdStyle
import com.obvavo.ads.AdType
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.IntersAdFactory
import app.storage.WeightedList
import ads.model.LoadedAd
import kotlinx.coroutines.withTimeoutOrNull

class IntersAdLoader(

    private val factory: IntersAdFactory,

    private val config: WeightedList<AdChannelGameDTO>,

    private val adType: AdType?,

    private val adStyle: AdStyle?,

    private val currentActivity: Activity,

    private val listener: AdEventListener?
) {

    /**
     * Returns at once while another load holds the flag. On success it attaches the show listener,
     * shows the ad and records the show time.
     */
    suspend fun load() {
        if (factory.isLoadingFlag.get()) {
            return
        }

        factory.isLoadingFlag.set(true)

        try {
            val excludeSet = mutableListOf<AdChannelGameDTO>()
            var currentHolder: Pair<AdChannelGameDTO, LoadedAd>? = null

            val total = config.entries.size

            // The loop ends when every entry is excluded, when pickNext returns null, or when a
            // ready ad is found. The check at 89 keeps duplicates out of excludeSet, so its size
            // counts distinct entries. For example, with three entries that are all rejected, the
            // size reaches 3 and the loop stops.
            while(excludeSet.size != total) {
                val currentItem = config.pickNext() ?: break
                if (currentItem in excludeSet) {
                    continue
                }
                // The entry's style id is mapped to an AdStyle, and MULTI_STYLE is used when the
                // id has no match.
                val currentPosition = AdStyle.positionById(currentItem.adStyle, AdStyle.MULTI_STYLE)
                when {
                    adType != null && currentItem.adType != adType.adType -> {
                        excludeSet.add(currentItem)
                        continue
                    }
                    adStyle != null && currentPosition != adStyle -> {
                        excludeSet.add(currentItem)
                        continue
                    }
                    else -> {
                        // 开始请求
                        val cacheMap = factory.cacheReadyIntersMap[currentActivity]

                        // A cached ad for this placement that is no longer ready is dropped from
                        // the cache and treated as missing, so a new ad is created below.
                        var holder: LoadedAd? = cacheMap?.find { it.ad.placementId == currentItem.id }?.let {
                            if (!it.ad.isReady()) {
                                cacheMap.remove(it)
                                null
                            } else it
                        }

                        if (holder == null) {
                            // 去创建广告
                            holder = factory.createIntersAd(currentActivity, currentItem)
                        }

                        // The ad is recorded before waiting, and it is cleared at 131 on failure.
                        // The check at 156 relies on this map entry.
                        factory.currentWorkAdMap[currentActivity] = holder

                        // 这里进行检测广告是否加载好，否则等待加载
                        val ready = holder.ad.isReady() || withTimeoutOrNull(5000L) {
                            // withTimeoutOrNull returns null after 5000 ms, so the comparison with
                            // true treats both a timeout and a false result as not ready.
                            factory.waitForAdReady(holder)
                        } == true

    //                    加载成功
                        if (ready) {
                            currentHolder = currentItem to holder
                            break
                        } else {
                            // A failed entry is removed from the factory and skipped for the rest
                            // of this load.
                            factory.removeUsedAd(currentItem)
                            factory.currentWorkAdMap[currentActivity] = null
                            excludeSet.add(currentItem)
                        }

                    }
                }
            }

            // 这里是去展示广告
            currentHolder?.let { (item, holder) ->
                holder.ad.listenerHolder().listener.value = IntersShowListener(
                    currentActivity = currentActivity,
                    factory = factory,
                    callback = listener,
                    item = item,
                    holder = holder,
                    excludeList = excludeSet
                )

                holder.show()

                // The timestamp is set only after show() returns, and only when an ad was chosen.
                factory.lastShowTimeStamp.set(System.currentTimeMillis())
            }


            // onFailed is called only if the map entry for this activity is null at this point. A
            // ready ad found above leaves it set.
            if (factory.currentWorkAdMap[currentActivity] == null) {
                listener?.onFailed()
            }
        } finally {
            // Cleared also when the load is cancelled or fails, so that later loads can run.
            factory.isLoadingFlag.set(false)
        }

    }
}
