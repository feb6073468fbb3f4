/*
 * Preloads native ads for one activity one at a time and caches the ones that load. Pool entries
 * pass three filters in order: the caller's predicate, then no match with the placement shown in
 * currentWorkAdMap, then no match with a placement already in cacheReadyNativeMap. Each remaining
 * entry is created and requested in turn, with a one-second pause after each. Successes go into
 * the activity's ready list.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.NativeAdExFactory
import java.util.Collections
import kotlinx.coroutines.delay
import app.storage.WeightedEntry
import app.storage.WeightedPool
import ads.model.LoadedAd

/**
 * 协程包装类：将原生广告预加载操作封装为 suspend 函数。
 * 内部流程：
 *   1. 对广告权重池做条件过滤，交给 [filter] 判断每条是否需要预加载
 *   2. 过滤掉当前展示中或已就绪的 id，得到待加载列表
 *   3. 初始化/复用 cacheReadyNativeMap 中当前 activity 的列表
 *   4. 顺序遍历待加载列表：创建广告实例 →
 *      requestNativeAd → 若成功则缓存、按 maxCount 决定是否提前退出
 *   5. 每次迭代结束后 delay(1000)
 */
internal class NativeAdPreloadJob(
    private val adItems: WeightedPool<AdChannelGameDTO>,
    private val filter: (AdChannelGameDTO) -> Boolean,
    private val nativeFactory: NativeAdExFactory,
    private val contextActivity: Activity,
    private val maxCount: Int,
) {

    /**
     * Returns the entries it meant to load, not only those that loaded. An entry that failed, or
     * was never reached because the run stopped early, is still in the list.
     */
    suspend operator fun invoke(): List<WeightedEntry<AdChannelGameDTO>> =
        run {
            // 收集满足条件的候选事件
            val matched = arrayListOf<WeightedEntry<AdChannelGameDTO>>()

            for (e in adItems.entries) {
                val dto = e.data
                // 交给调用方自定义过滤
                val shouldPreLoad = filter(dto)
                if (shouldPreLoad) {
                    matched.add(e)
                }
            }

            // 过滤掉与当前展示中的 placementId 重复的事件
            val pending = ArrayList<WeightedEntry<AdChannelGameDTO>>()
            val iterator2 = matched.iterator()
            while (iterator2.hasNext()) {
                val entry = iterator2.next()
                // An activity with no ad in currentWorkAdMap keeps every entry here.
                val currentAd = nativeFactory.currentWorkAdMap[contextActivity]
                // 当前展示中的广告若 placementId 与候选相同，则跳过
                if (currentAd == null || currentAd.ad.placementId != entry.data.id) {
                    pending.add(entry)
                }
            }

            // 再过滤：若 cacheReadyNativeMap 中已有同一 activity 且同一 placementId 就绪，跳过
            val notCached = arrayListOf<WeightedEntry<AdChannelGameDTO>>()
            val iterator3 = pending.iterator()
            while (iterator3.hasNext()) {
                val entry = iterator3.next()
                // A missing list for this activity counts as not cached, so every pending entry
                // stays.
                val readyForId: Boolean =
                    (nativeFactory.cacheReadyNativeMap[contextActivity]?.any {
                        it.ad.placementId == entry.data.id
                    } ?: false)
                if (!readyForId) {
                    notCached.add(entry)
                }
            }

            // 确保 cacheReadyNativeMap 中有当前 activity 的线程安全列表
            var readyList =
                nativeFactory.cacheReadyNativeMap[contextActivity]
            // A synchronized list is created and stored once per activity. Later runs add to the
            // same list instead of replacing it.
            if (readyList == null) {
                readyList = Collections.synchronizedList(ArrayList<LoadedAd>())
                nativeFactory.cacheReadyNativeMap[contextActivity] = readyList
            }

            // 顺序预加载待加载事件
            val iterator4 = notCached.iterator()
            while (iterator4.hasNext()) {
                val entry = iterator4.next()
                val dto = entry.data

                // 创建广告实例
                val adWrapper =
                    nativeFactory.createNativeAd(
                        contextActivity, dto
                    )

                // 加载原生广告
                val loadSuccess = nativeFactory.requestNativeAd(adWrapper)

                // A failed request is neither retried nor cached. The loop still waits one second
                // and moves on.
                if (loadSuccess) {
                    // 加入当前 activity 的就绪列表
                    readyList.add(adWrapper)

                    // maxCount 为 1 或 2 时只加载一条，提前退出
                    if (maxCount == 1 || maxCount == 2) {
                        // With maxCount 1 or 2, the first success ends the run. For example, with
                        // entries A, B and C, if A fails and B loads, C is never requested. Any
                        // other maxCount, 0 included, goes through all entries.
                        return@run notCached
                    }
                }

                // 每次迭代结束后延迟 1000 毫秒再处理下一条
                delay(1000L)
            }

            return@run notCached
        }
}
