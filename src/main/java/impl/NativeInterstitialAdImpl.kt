package impl

import ads.impl.SelfRenderAdBase
import ads.manager.AdManager
import ads.placement.AdInstance
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads.activation.VivoReportManager
import app.ads.api.InterstitialAdUnit
import app.ads.session.AdShowBuilder
import app.storage.StoreResult
import com.obvavo.ads.AdType
import com.obvavo.ads.R
import com.obvavo.core.tool.MapWrapper

/**
 * A native interstitial: a self-rendered native ad shown over the grey overlay (storeResult) that
 * the channel adds to the activity's interstitial container.
 */
class NativeInterstitialAdImpl(
    activity: Activity,
    mapWrapper: MapWrapper,
    builder: AdShowBuilder,
    slot: AdInstance,
) : SelfRenderAdBase(activity, mapWrapper, builder, slot), InterstitialAdUnit {
    lateinit var storeResult: StoreResult<View>

    init {
        inflateContainer(R.layout.native_v21)
    }

    override fun getInterstitialAd(): AdShowBuilder = adBuilder

    override fun isContainerVisible(): Boolean =
        ::storeResult.isInitialized && storeResult.value?.visibility == View.VISIBLE

    override fun loadAd() = load()

    override fun showAd() {
        val overlay = if (::storeResult.isInitialized) storeResult.value as FrameLayout? else null
        if (overlay == null) {
            onError(ad, ads.core.AdError.AD_CONTAINER_NULL)
            return
        }
        // The mis-touch flag goes to the SDK as the other interstitials hand it on.
        (holder.value as ad.ActivityAd?)?.let { AdManager.configure(it, mapWrapper.opt("misJudge", false)) }
        showIn(overlay)
    }

    override fun release() {
        (holder.value as ad.ActivityAd?)?.destroy()
        holder.value = null
        if (::storeResult.isInitialized) {
            (storeResult.value as FrameLayout?)?.apply {
                removeAllViews()
                visibility = View.GONE
            }
        }
    }

    /**
     * A shown native interstitial counts towards the activation report, as the other interstitials do.
     */
    override fun onShowSuccess2() {
        super.onShowSuccess2()
        VivoReportManager.lazyHolder.value.onAdShown(adType ?: AdType.NATIVE_INTERS_AD)
    }

    override fun onClosed() {
        super.onClosed()
        release()
    }
}
