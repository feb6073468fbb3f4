package app.ads.loader

import android.app.Activity
import android.widget.FrameLayout
import ads.model.LoadedAd
import app.storage.WeightedList
import com.obvavo.ads.AdStyle
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.NativeAdFactory
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.coroutineContext

/**
 * 原生广告加载填充任务
 *
 * 按队列依次尝试加载原生广告，加载成功后展示
 */
class NativeAdFillTask(
    private val factory: NativeAdFactory,
    private val activity: Activity,
    private val queue: WeightedList<AdChannelGameDTO>,
    private val style: AdStyle?,
    private val params: FrameLayout.LayoutParams,
    private val limit: Int,
    private val ratio: Float,
    private val listener: AdEventListener?
) {
    suspend fun run() {
        // A native ad already showing in this activity is closed before a new one is filled.
        if (factory.nativeIsShow(activity)) {//先关闭原生广告
            factory.closeNativeAdWithCoroutine(activity)
        }
        val tried = ArrayList<AdChannelGameDTO>()
        val item = fill(tried)
        if (item != null) {
            val (cfg, loadedAd) = item
            loadedAd.ad.listenerHolder().apply {
                listener.value = NativeAdListener(
                    factory = factory,
                    channel = cfg,
                    activity = activity,
                    loadedAd = loadedAd,
                    triedChannels = tried
                )
            }
            loadedAd.show()
            // The show timestamp is recorded only after show() is called on a filled ad.
            factory.lastShowTimeStamp.set(System.currentTimeMillis())
        }
        // A null marker means nothing was filled, or fill() cleared it after the last failure.
        if (factory.currentWorkAdMap.get(activity) == null) {
            listener?.onFailed()
        }
    }

    private suspend fun fill(tried: ArrayList<AdChannelGameDTO>): Pair<AdChannelGameDTO, LoadedAd>? {
        val total = queue.entries.size
        // Ends once every queue entry is in tried, when the coroutine is cancelled, or when
        // pickNext() returns null.
        while (coroutineContext.isActive && tried.size != total) {
            val cfg = queue.pickNext() ?: return null
            if (tried.contains(cfg)) continue

            val cfgStyle = AdStyle.positionById(cfg.adStyle, AdStyle.V21)
            // With a null style any entry is accepted. A mismatched entry is marked tried so it is
            // not loaded.
            if (style != null && cfgStyle != style && !tried.contains(cfg)) {//如果配置的广告样式不匹配才跳过
                tried.add(cfg)
                continue
            }

            // A cached ad that is still ready is reused before a new one is created.
            val loadedAd = cachedAd(cfg) ?: factory.createNativeAd(activity, cfg)
            //设置当前广告加载标记
            factory.currentWorkAdMap[activity] = loadedAd

            val ok = if (loadedAd.ad.isReady()) {
                true
            } else {
                // Timing out after 5000 ms gives null, which is treated the same as a failed
                // request.
                withTimeoutOrNull(5000) {
                    NativeAdRequest(
                        factory = factory,
                        ad = loadedAd
                    ).request()
                } ?: false// 加载超时或失败
            }

            // On cancellation nothing is returned, and currentWorkAdMap still holds loadedAd.
            if (!coroutineContext.isActive) return null
            if (ok) return Pair(cfg, loadedAd)

            // A failed entry is removed and its marker cleared before the next pick.
            factory.removeUsedAd(cfg)
            //清理广告加载标记
            factory.currentWorkAdMap[activity] = null
            tried.add(cfg)
        }
        return null
    }


    private fun cachedAd(cfg: AdChannelGameDTO): LoadedAd? {
        val list = factory.cacheReadyNativeMap[activity] ?: return null
        val loadedAd = list.firstOrNull { it.ad.placementId == cfg.id } ?: return null

        if (loadedAd.ad.isReady()) return loadedAd
        // A stale cached ad is dropped. Only the first placementId match is checked.
        list.remove(loadedAd)
        return null
    }
}
