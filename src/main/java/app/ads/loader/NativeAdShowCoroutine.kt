package app.ads.loader

import android.app.Activity
import android.widget.FrameLayout
import com.obvavo.ads.AdStyle
import com.obvavo.ads.factory3.NativeAdExFactory

/**
 * 原生广告展示协程
 */
private suspend fun nativeAdShowCoroutine(
    factory:NativeAdExFactory,
    targetActivity: Activity,
    containerLP: FrameLayout.LayoutParams,
    count:Int,
    scale:Float,
    style: AdStyle
) = factory.loadAndShowNativeAdWithCoroutine(targetActivity, containerLP, count, null,scale,style)
