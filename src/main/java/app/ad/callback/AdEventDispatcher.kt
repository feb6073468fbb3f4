/*
 * Routes an ad event to an AbstractAdListener based on kind. Kind 0 delivers a click to the
 * listener on the calling thread. Every other kind posts a UiTask for the listener to a
 * process-wide executor held in ExecutorHolder, then reports one show per listener to the config
 * manager.
 */
package app.ad.callback

import ads.function.ValueAcceptor
import app.ads.BaseAd
import app.ads.loader.AbstractAdListener
import app.ads.loader.UiTask
import app.oaid.AdManager
import app.storage.ExecutorHolder
import app.storage.RejectHandler
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AdEventDispatcher(
    ad: BaseAd,
    kind: Int,
) : ValueAcceptor {
    val target: BaseAd = ad

    val kind: Int = kind

    /**
     * The callback must be an AbstractAdListener; any other object fails the cast with
     * ClassCastException before anything is dispatched.
     */
    override fun accept(callback: Any) {
        when (kind) {
            0 -> {
                val typedCallback = callback as AbstractAdListener
                typedCallback.onAdClicked(target.adInstance)
            }

            else -> {
                val inst = target.adInstance
                val cb = callback as AbstractAdListener

                val task = UiTask(cb, 0)
                // 首次使用时创建共享线程池
                if (!ExecutorHolder.initialized) {
                    val executor = ScheduledThreadPoolExecutor(4, ExecutorHolder.threadFactory)
                    executor.maximumPoolSize = 20
                    executor.setKeepAliveTime(1L, TimeUnit.SECONDS)
                    executor.rejectedExecutionHandler = RejectHandler()
                    ExecutorHolder.executor = executor
                    ExecutorHolder.initialized = true
                }
                ExecutorHolder.executor.execute(task)

                // 每个回调只上报一次展示
                if (!cb.showReported) {
                    // showReported is the once-only guard, so a second call with the same callback
                    // still posts the task but reports no show.
                    cb.showReported = true
                    val pid = inst.placementId
                    val adt = inst.adType
                    AdManager.getConfigManager().reportAdShow(pid, adt.getAdType())
                }

            }

        }
    }
}
