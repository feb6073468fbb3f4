package app.ads.loader

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.model.LoadedAd
import com.obvavo.ads.ObvavoAds

/**
 * 协程包装类：将单个广告加载操作封装为 suspend 函数。
 *
 * 内部流程：
 *   1. 检查单广告 CD（checkSingleAdInCD），若处于冷却中则立即 resume(false)
 *   2. 未冷却 → 将 [ContinuationAdListener] 作为回调注册到广告
 *   3. 调用 adWrapper.loadAd() 发起实际加载
 */
internal class SingleAdLoadJob(
    private val adWrapper: LoadedAd
) {
    /**
     * Suspends until the listener reports the load result. A placement that is cooling down gives
     * false without any load.
     */
    suspend operator fun invoke(): Boolean =
        suspendCancellableCoroutine { cont ->
            // 1. 单广告 CD 检查
            val ads = ObvavoAds.getInstance()
            val ad = adWrapper.ad
            val isCdActive = ads.checkSingleAdInCD(
                ad.adType,
                ad.placementId
            )
            if (isCdActive) {
                // 2. 在冷却中 → 直接返回 false
                cont.resume(false)
                // Without this return, loadAd would still run and the listener could resume the
                // continuation a second time.
                return@suspendCancellableCoroutine
            }

            // 3. 注册 continuation 回调
            // Replaces the delegate's current listener, so earlier listeners stop getting events
            // for this ad.
            ad.listenerHolder().listener.value = ContinuationAdListener(cont)

            // 4. 发起加载
            adWrapper.load()
        }
}
