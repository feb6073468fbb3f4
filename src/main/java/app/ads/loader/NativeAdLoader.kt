/*
 * Loads one native ad for an activity by walking a weighted channel queue until a channel fills or
 * every channel has been tried. Each picked channel is first filtered by style. It is then served
 * from the factory's ready cache when possible, or requested with a 5-second limit. The ad is
 * tracked in currentWorkAdMap while in flight. Finally it is either shown with a NativeAdListener
 * or dropped through removeUsedAd.
 */
package app.ads.loader

import android.app.Activity
import android.widget.FrameLayout
import app.storage.WeightedList
import com.obvavo.ads.AdStyle
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.NativeAdExFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 原生广告加载器。
 *
 * 提供循环遍历渠道队列、尝试填充原生广告、
 * 填充 + 启动展示的逻辑。
 */
class NativeAdLoader(
    private val adFactory: NativeAdExFactory,
    private val activity: Activity,
    private val adQueue: WeightedList<AdChannelGameDTO>,
    private val style: AdStyle?,
    private val layoutParams: FrameLayout.LayoutParams,
    private val adPosition: Int,
    private val scaleFactor: Float
) {

    /**
     * 加载并展示原生广告。
     *
     * 若已有原生广告处于展示状态则先关闭，
     * 再遍历队列填充并展示下一条。
     */
    suspend fun load(coroutineScope: CoroutineScope) {
        if (adFactory.nativeIsShow(activity)) {
            adFactory.closeNativeAdWithCoroutine(activity)
        }

        // triedChannels holds channels that mismatched the style or failed to fill. The loop ends
        // when it holds as many channels as the queue has entries, when the scope is cancelled, or
        // when pickNext returns null.
        val triedChannels = mutableListOf<AdChannelGameDTO>()
        val queueSize = adQueue.entries.size
        while (coroutineScope.isActive && triedChannels.size != queueSize) {
            val channel = adQueue.pickNext() ?: return
            if (triedChannels.contains(channel)) continue

            val channelStyle = AdStyle.positionById(channel.adStyle, AdStyle.V21)
            // When a style is requested, a channel whose resolved style differs is marked as tried
            // without making any request.
            if (style != null && channelStyle != style && !triedChannels.contains(channel)) {
                triedChannels.add(channel)
                continue
            }

            // 优先使用已缓存的同广告位广告，未就绪则从缓存移除
            var cachedAd = adFactory.cacheReadyNativeMap[activity]?.firstOrNull { it.ad.placementId == channel.id }
            if (cachedAd != null && !cachedAd.ad.isReady()) {
                adFactory.cacheReadyNativeMap[activity]?.remove(cachedAd)
                cachedAd = null
            }
            val loadedAd = cachedAd ?: adFactory.createNativeAd(activity, channel)

            adFactory.currentWorkAdMap[activity] = loadedAd

            val isFilled = if (loadedAd.ad.isReady()) {
                true
            } else {
                // A timeout yields null, which counts as no fill, just like a false result from
                // the job.
                withTimeoutOrNull(5000L) {
                    NativeAdRequestJob(adFactory, loadedAd).run()
                } ?: false
            }

            // Cancellation during the request drops the result unshown and clears the current-ad
            // slot.
            if (!coroutineScope.isActive) {
                adFactory.currentWorkAdMap[activity] = null
                return
            }

            // triedChannels is handed to the listener along with the ad, and currentWorkAdMap
            // keeps the shown ad.
            if (isFilled) {
                loadedAd.ad.listenerHolder().apply {
                    listener.value =
                        NativeAdListener(adFactory, channel, activity, loadedAd, triedChannels)
                }
                loadedAd.show()
                adFactory.lastShowTimeStamp.set(System.currentTimeMillis())
                return
            }

            adFactory.removeUsedAd(channel)
            adFactory.currentWorkAdMap[activity] = null
            triedChannels.add(channel)
        }
    }
}
