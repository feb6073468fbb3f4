package common

import ad.ActivityAd
import ads.impl.SelfRenderAdBase
import ads.placement.AdInstance
import android.app.Activity
import api.ArrayWrapper
import app.ads.loader.AdContainerHelper
import app.ads.session.AdShowBuilder
import com.obvavo.ads.R
import com.obvavo.core.tool.MapWrapper

/**
 * A self-rendered ad: the SDK's native ad bound into the app's own ad layout (app_native_ad) and
 * shown in the activity's ad container as soon as it loads.
 */
class SelfRenderAdApi(activity: Activity, config: MapWrapper, slot: AdInstance) :
    SelfRenderAdBase(activity, config, AdShowBuilder(), slot), ArrayWrapper {

    init {
        inflateContainer(R.layout.native_v21)
    }

    override fun onLoadSuccess(ad: ActivityAd) {
        super.onLoadSuccess(ad)
        val frame = AdContainerHelper.getAdContainer(activity, 1)
        if (frame != null) showIn(frame) else onError(this.ad, ads.core.AdError.NO_CONTAINER)
    }
}
