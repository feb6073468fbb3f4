/*
 * Wraps a loaded ad as a self-rendered native ad shown inside a hidden FrameLayout attached to a
 * host container from AdContainerHelper. Each constructor fixes variant, picks the container,
 * stores the new frame in viewHolder and inflates its layout. Variant then selects the branch in
 * show, reportNotSupported and onError. Results reach the caller only through the listener on the
 * ad builder, as NO_CONTAINER, NOT_SUPPORTED or a forwarded error.
 */
package ads.impl

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads.session.AdShowBuilder
import app.ads.session.AdShowBuilder as NativeAdBuilder
import app.ads.loader.AdContainerHelper
import app.storage.StoreResult
import ads.core.AdError
import app.ads.listener.AdListener2
import ads.placement.AdInstance
import api.NativeIconAdApi
import ads.model.LoadedAd
import ads.model.LoadedNativeAd
import ads.model.NativeAdContract
import com.obvavo.ads.AdType
import com.obvavo.ads.R
import com.obvavo.ads.manager.ControlConfig
import com.obvavo.core.tool.MapWrapper

public class NativeAdWrapper : SelfRenderAdBase, NativeIconAdApi, NativeAdContract {

    // 0: icon layout, 1: standard native layout
    val variant: Int
    /**
     * Stays empty when AdContainerHelper returns no container; then isShowing is false and show
     * reports NO_CONTAINER.
     */
    val viewHolder: StoreResult<FrameLayout> = StoreResult.empty()

    /**
     * Variant 1 wrapper, where the container index depends on the remote switch and the ad type.
     */
    constructor(
        activity: Activity,
        mapWrapper: MapWrapper,
        nativeAd: LoadedNativeAd
    ) : super(activity, mapWrapper, NativeAdBuilder(), nativeAd) {
        this.variant = 1
        AdContainerHelper.getAdContainer(activity, 1)
        val expressOnInters = ControlConfig.getInstance().obtainShowNativeExpressOnInterSwitch()
        val adType = getAdType()
        adType.adType
        // Express ad types use container 3 when the switch is on
        val containerViewGroup = if (expressOnInters && (adType == AdType.NATIVE_AD_EX || adType == AdType.NATIVE_VIDEO_AD_EX)) {
            AdContainerHelper.getAdContainer(activity, 3)
        } else {
            AdContainerHelper.getAdContainer(activity, 2)
        }
        if (containerViewGroup != null) {
            val childView = FrameLayout(activity)
            containerViewGroup.addView(
                childView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
            // Kept GONE so that attaching the frame displays nothing and isShowing reports false
            // until it is shown.
            childView.visibility = View.GONE
            viewHolder.value = childView
        }
        inflateContainer(R.layout.native_v21)
    }

    /**
     * Variant 0 icon wrapper, which always uses container 1; unlike the other constructor,
     * mapWrapper may be null here.
     */
    constructor(
        activity: Activity,
        mapWrapper: MapWrapper?,
        nativeAd: LoadedAd
    ) : super(activity, mapWrapper, AdShowBuilder(), nativeAd) {
        this.variant = 0
        val containerViewGroup = AdContainerHelper.getAdContainer(activity, 1)
        if (containerViewGroup != null) {
            val childView = FrameLayout(activity)
            containerViewGroup.addView(
                childView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
            childView.visibility = View.GONE
            viewHolder.value = childView
        }
        inflateContainer(R.layout.nativeicon_v51)
    }

    override fun getNativeAdapter(): NativeAdBuilder {
        return adBuilder as NativeAdBuilder
    }

    override fun isShowing(): Boolean {
        val holder = viewHolder
        // Only a present frame with visibility VISIBLE gives true; INVISIBLE, GONE or a missing
        // frame all give false.
        val visible = if (!holder.isPresent()) {
            StoreResult.empty<Boolean>()
        } else {
            StoreResult.of((holder.value as FrameLayout).visibility == View.VISIBLE)
        }
        return visible.value ?: false
    }

    override fun show() {
        when (variant) {
            0 -> {
                val holder = viewHolder
                // A present frame goes to a DispatchListener with kind 1 here and kind 0 in the
                // other branch.
                holder.ifPresent(DispatchListener(this, 1))
                // With no frame, nothing can be displayed, so the failure goes to the builder's
                // listener; if no listener is set, nothing happens.
                if (holder.value == null) {
                    val listener = (adBuilder as AdShowBuilder).listener.value
                    if (listener != null) {
                        (listener as AdListener2).onError(ad, AdError.NO_CONTAINER)
                    }
                }
            }
            else -> {
                val holder = viewHolder
                holder.ifPresent(DispatchListener(this, 0))
                if (holder.value == null) {
                    val listener = (adBuilder as NativeAdBuilder).listener.value
                    if (listener != null) {
                        (listener as AdListener2).onError(ad, AdError.NO_CONTAINER)
                    }
                }
            }
        }
    }

    override fun reportNotSupported() {
        when (variant) {
            0 -> {
                isReady()
                // Nothing is thrown, so if no listener is set the NOT_SUPPORTED failure is not
                // reported anywhere.
                val listener = (adBuilder as AdShowBuilder).listener.value
                if (listener != null) {
                    (listener as AdListener2).onError(ad, AdError.NOT_SUPPORTED)
                }
            }
            else -> {
                isReady()
                val listener = (adBuilder as NativeAdBuilder).listener.value
                if (listener != null) {
                    (listener as AdListener2).onError(ad, AdError.NOT_SUPPORTED)
                }
            }
        }
    }

    override fun load() {
        delegate.load()
    }

    override fun onError(adInstance: AdInstance, error: AdError) {
        // The adInstance argument is not used; for either variant, the error is forwarded against
        // this wrapper's own ad.
        val listener = when (variant) {
            0 -> (adBuilder as AdShowBuilder).listener.value
            else -> (adBuilder as NativeAdBuilder).listener.value
        }
        if (listener != null) {
            (listener as AdListener2).onError(ad, error)
        }
    }

    /**
     * Returns the same builder as getNativeAdapter, because both names refer to AdShowBuilder.
     */
    override fun getExpressAdapter(): AdShowBuilder {
        return adBuilder as AdShowBuilder
    }

}
