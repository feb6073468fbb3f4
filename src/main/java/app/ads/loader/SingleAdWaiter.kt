package app.ads.loader

import com.obvavo.ads.ObvavoAds
import ads.model.LoadedAd
import app.oaid.AdManager
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 单个广告加载等待器
 *
 * 广告处于冷却期时直接返回 false，否则加载广告并等待加载结果
 */
class SingleAdWaiter(private val slot: LoadedAd) {

    suspend fun run(): Boolean = suspendCancellableCoroutine { continuation ->
        val ads = ObvavoAds.getInstance()
        val adType = slot.ad.adType
        val ad = slot.ad

        // In cooldown the coroutine resumes with false at once and no load is started.
        if (ads.checkSingleAdInCD(adType, ad.placementId)) {
            AdManager.resumeSafely(continuation, false)
        } else {
            // The adapter is attached before load(), so it is in place for any callback that
            // load() triggers.
            slot.ad.listenerHolder().listener.value = AdLoadContinuationListener(continuation)
            slot.load()
        }
    }

}
