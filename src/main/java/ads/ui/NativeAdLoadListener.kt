/*
 * Handles loaded native ads in two modes chosen by type. Type 0 shows a plain native ad with an
 * AdCallback of type 1, and any other value shows a template ad with a NativeTemplateCallback.
 * Both paths bind the view when the ad is an ActivityInterstitialAd, attach the container when
 * required, apply show parameters and show the ad in the activity. Only the template path mutes
 * the ad. A load failure asks the loader that matches the type to load again.
 */
package ads.ui

import android.app.Activity
import android.widget.FrameLayout
import ad.ActivityAd
import ad.ActivityInterstitialAd
import ad.ActivityLoadListener
import app.ads.loader2.NativeLoadTask
import app.ads.loader2.NativeTemplateHolder
import ads.init.NativeAdHelper
import kotlin.jvm.internal.Ref
import plugin.ResultWrapper

class NativeAdLoadListener(
    private val manager: AdPlacementManager,
    private val activity: Activity,
    private val container: FrameLayout,
    private val adId: String,
    private val adType: String,
    private val misJudge: Boolean,
    private val listener: Any,
    private val type: Int,//0-N，1-NT
) : ActivityLoadListener {

    override fun onLoadSuccess(nativeAd: ActivityAd) {
        when (type) {
            0 -> {
                // The ad passes through manager.adLoader and is taken straight back out, so the
                // slot is null again by the end of this branch.
                manager.adLoader = nativeAd
                // In the pair used below, first is the activity and second is the container.
                with(activity to container) {
                    val h = manager.adLoader
                    if (h != null) {
                        manager.adLoader = null
                        if (h is ActivityInterstitialAd) {
                            NativeAdHelper.bindNativeAdView(first, h)
                        }
                        if (h.isContainerRequired()) {
                            h.setContainer(second)
                        }
                        AdPlacementManager.setHideShowParams(h, misJudge)
                        val callback = AdCallback(listener as NativeLoadTask, adId, adType, manager, h, 1)
                        h.showInActivity(first, callback)
                    }
                }
            }
            else -> {
                // The ad is held in a shared reference cell, so NativeTemplateCallback can later
                // read, destroy and clear the same ad.
                val h = Ref.ObjectRef<ActivityAd>()
                h.element = nativeAd
                with(activity to container) {
                    if (h.element is ActivityInterstitialAd) {
                        NativeAdHelper.bindNativeAdView(first, h.element as ActivityInterstitialAd)
                    }
                    if (h.element?.isContainerRequired() == true) {
                        h.element?.setContainer(
                            second
                        )
                    }
                    h.element?.mute()
                    AdPlacementManager.setHideShowParams(h.element, misJudge)
                    h.element?.showInActivity(
                        first,
                        NativeTemplateCallback(listener as NativeTemplateHolder, adId, adType, h, manager)
                    )
                }
            }
        }
    }

    override fun onLoadFailure(error: ResultWrapper) {
        when (type) {
            0 -> (listener as NativeLoadTask).loadNativeAd()
            else -> (listener as NativeTemplateHolder).loadNativeTemplateAd()
        }
    }
}
