/*
 * Wraps the factory's coroutine-based native ad close for one activity as a suspend call.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.NativeAdFactory

/**
 * 协程包装类：将原生广告关闭操作封装为 suspend 函数。
 */
internal class NativeAdCloseJob(
    private val factory: NativeAdFactory,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        factory.closeNativeAdWithCoroutine(activity)
    }
}
