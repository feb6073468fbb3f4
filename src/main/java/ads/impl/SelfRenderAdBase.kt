package ads.impl

import ad.ActivityAd
import ad.ActivityInterstitialAd
import ad.ActivityLoadListener
import ad.ActivityShowListener
import ads.core.AdError
import ads.init.NativeAdHelper
import ads.placement.AdInstance
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.BaseAd
import app.ads.listener.AdListener2
import app.ads.session.AdShowBuilder
import app.channel.ChannelUtils
import app.terms.TypedDelegate
import com.obvavo.core.tool.MapWrapper
import com.obvavo.vivoAdapter.ad.VivoAdLoader
import plugin.SdkHelper

/**
 * The base of the self-rendered ads (native, icon, native banner): it asks the SDK for a native
 * ad of its placement, binds the ad's views into the app's layout and shows it in the ad's own
 * container, and tells the game's listener (kept in adBuilder) what happens.
 */
abstract class SelfRenderAdBase(
    activity: Activity,
    mapWrapper: MapWrapper?,
    adBuilder: AdShowBuilder,
    ad: AdInstance,
) : BaseAd(activity, mapWrapper, ad, adBuilder), ActivityLoadListener, ActivityShowListener {
    val adBuilder: AdShowBuilder get() = session

    val ad: AdInstance get() = adInstance

    /**
     * The view the ad shows in, made by inflateContainer.
     */
    var containerView: View? = null
        private set

    /**
     * Sends the load request to the SDK: adType 0 (native) for this placement.
     */
    @JvmField
    val delegate = Request()

    inner class Request {
        fun load() {
            if (loaded.getAndSet(true)) return
            val request = TypedDelegate(4)
            request.setAdType(0)
            request.setPlacementName(SdkHelper.getDefaultConfig().getAdSetting(placementId))
            ChannelUtils.requestAd(request, TypedDelegate(this@SelfRenderAdBase, 6))
        }
    }

    fun inflateContainer(layout: Int): View {
        val view = LayoutInflater.from(activity).inflate(layout, FrameLayout(activity), false)
        containerView = view
        return view
    }

    override fun load() = delegate.load()

    open fun show() {}

    open fun isShowing(): Boolean = false

    open fun reportNotSupported() {}

    open fun onError(adInstance: AdInstance, error: AdError) {
        listener()?.onError(adInstance, error)
    }

    private fun listener(): AdListener2? = adBuilder.listener.value as AdListener2?

    /**
     * Shows the loaded ad in frame: its views are bound into the app's layout and the SDK renders
     * them in this ad's container.
     */
    fun showIn(frame: FrameLayout) {
        val loadedAd = holder.value as ActivityAd? ?: return onError(ad, AdError.AD_NOT_READY)
        val container = containerView as? ViewGroup ?: return onError(ad, AdError.NO_CONTAINER)
        (container.parent as? ViewGroup)?.removeView(container)
        frame.removeAllViews()
        frame.addView(container)
        frame.visibility = View.VISIBLE
        ready = false
        if (loadedAd is ActivityInterstitialAd) {
            NativeAdHelper.bindNativeAdView(activity, loadedAd)
        }
        if (loadedAd.isContainerRequired()) {
            loadedAd.setContainer(container)
        }
        loadedAd.showInActivity(activity, this)
    }

    override fun onLoadSuccess(ad: ActivityAd) {
        holder.value = ad
        ready = true
        loaded.set(false)
        listener()?.onAdLoaded(this.ad)
    }

    override fun onLoadFailure(result: plugin.ResultWrapper) {
        ready = false
        loaded.set(false)
        onError(ad, VivoAdLoader.buildVivoAdError(result.errorCode, result.errorMsg))
    }

    override fun onShowSuccess2() {
        listener()?.onDisplayed(ad)
    }

    override fun onShowFailure(result: plugin.ResultWrapper) {
        onError(ad, VivoAdLoader.buildVivoAdError(result.errorCode, result.errorMsg))
    }

    override fun onClicked() {
        listener()?.onAdClicked(ad)
    }

    override fun onClosed() {
        (containerView?.parent as? View)?.visibility = View.GONE
        (holder.value as ActivityAd?)?.destroy()
        holder.value = null
        listener()?.onAdClosed(ad)
    }

    override fun onDestroy() {
        ready = false
    }
}
