package ads.impl

import ad.ActivityAd
import android.app.Activity
import api.BannerAdApi
import app.ads.session.AdShowBuilder
import com.obvavo.ads.BannerAd
import com.obvavo.core.tool.MapWrapper

/**
 * A native banner: a self-rendered native ad shown in the game's BannerAd, in the layout
 * native_banner_v31 (inflated by ViewSupplier).
 */
class BannerAdImpl(
    activity: Activity,
    mapWrapper: MapWrapper,
    builder: AdShowBuilder,
    private val bannerAd: BannerAd,
) : SelfRenderAdBase(activity, mapWrapper, builder, bannerAd), BannerAdApi {

    override fun getBannerHolder(): AdShowBuilder = adBuilder

    override fun refreshUi() {
        bannerAd.removeAllViews()
    }

    override fun onLoadSuccess(ad: ActivityAd) {
        super.onLoadSuccess(ad)
        showIn(bannerAd)
    }

    override fun onClosed() {
        super.onClosed()
        refreshUi()
    }
}
