package app.ads.loader

import android.app.Activity
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.NativeAdFactory2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.storage.WeightedList
import ads.model.LoadedAd

/**
 * 加权轮询方式从广告池中选广告加载并展示。
 * 内部流程：
 *   1. isLoadingFlag 防重，设为 true
 *   2. 从池中 pickNext() 取下一条
 *   3. 池中广告都已尝试过或池耗尽 → 结束
 *   4. 从缓存中复用已就绪的广告，或在主线程新建一个
 *   5. 将广告放入 currentWorkAdMap
 *   6. 最多等待 5 秒就绪（withTimeoutOrNull）
 *   7. 就绪 → 设置展示监听并展示，返回
 *   8. 未就绪 → 移除 map、记录失败、continue 下一条
 */
internal class AdLoadAllJob(
    private val factory: NativeAdFactory2,
    private val pool: WeightedList<AdChannelGameDTO>,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        val failedConfs = arrayListOf<AdChannelGameDTO>()

        // 1. 防重加载
        val isLoadingRef = factory.isLoadingFlag
        // Returns at once if a run already holds the flag. Every return below clears it again, and so
        // does a failure or cancellation.
        if (isLoadingRef.get()) return
        isLoadingRef.set(true)

        // 2. 持续轮询广告池
        try {
            while (true) {
                // Ends once every pool entry has been tried and failed. With an empty pool this holds
                // on the first pass.
                if (failedConfs.size == pool.entries.size) {
                    // 3. 全部已尝试过 → 结束
                    isLoadingRef.set(false)
                    return
                }

                // 4. 从池中取出下一条广告
                val adConf = pool.pickNext() // 返回 AdChannelGameDTO 或 null
                if (adConf == null) {
                    // 池已空 → 结束
                    isLoadingRef.set(false)
                    return
                }

                // 5. 必须是新广告（不在已尝试 list 中）
                if (!failedConfs.contains(adConf)) {
                    // 6. 尝试从缓存中复用广告，未就绪的从缓存移除
                    val cachedList = factory.cacheReadyNativeMap[activity]
                    var reused: LoadedAd? =
                        cachedList?.find { it.ad.placementId == adConf.id }
                    // A cached ad for this placement is reused only when already ready. A stale one is
                    // removed from the cache.
                    if (reused != null && !reused.ad.isReady()) {
                        factory.cacheReadyNativeMap[activity]?.remove(reused)
                        reused = null
                    }
                    val adWrapper = reused
                        ?: withContext(Dispatchers.Main) { factory.createNativeAd(activity, adConf) }

                    // 7. 放入 currentWorkAdMap
                    factory.currentWorkAdMap.put(activity, adWrapper)

                    // 8. 准备就绪、最多等 5 秒
                    var ready = false
                    if (adWrapper.ad.isReady()) {
                        ready = true
                    } else {
                        // Waits at most 5000 ms. A timeout gives null, which counts as not ready.
                        ready = withTimeoutOrNull(5000L) {
                            AdReadyWaitJob(factory, adWrapper)()
                        } ?: false
                    }

                    // 根据就绪状态处理
                    if (ready) {
                        // 9. 就绪 → 设置展示监听、展示广告并退出
                        // The show listener is attached just before show(), so show events go to
                        // AdShowListener.
                        adWrapper.ad.listenerHolder().listener.value = AdShowListener()
                        adWrapper.show()
                        // Records the show time in epoch milliseconds.
                        factory.lastShowTimeStamp.set(System.currentTimeMillis())
                        isLoadingRef.set(false)
                        return
                    } else {
                        // 10. 未就绪 → 清理并继续下一条
                        factory.currentWorkAdMap.put(activity, null)
                        // Failed entries are remembered so repeats from pickNext are skipped and the
                        // size check can end the loop.
                        failedConfs.add(adConf)
                    }
                }
            }
        } catch (e: Throwable) {
            // A failed or cancelled run clears the flag too, so that later calls can load.
            isLoadingRef.set(false)
            throw e
        }
    }
}
