package common

import ad.ActivityAd
import ads.impl.SelfRenderAdBase
import ads.placement.AdInstance
import android.app.Activity
import android.widget.FrameLayout
import api.SelfRenderAdApi
import app.ads.loader.AdContainerHelper
import app.ads.session.AdShowBuilder
import com.obvavo.ads.R
import com.obvavo.core.tool.MapWrapper

/**
 * A self-rendered ad: the SDK's native ad bound into the app's own ad layout (app_native_ad) and
 * shown in a frame of its own in the activity's ad container as soon as it loads.
 */
class SelfRenderAdImpl(activity: Activity, config: MapWrapper, slot: AdInstance) :
    SelfRenderAdBase(activity, config, AdShowBuilder(), slot), SelfRenderAdApi {

    init {
        inflateContainer(R.layout.native_v21)
    }

    /** Its own frame within the activity's ad container, so that the ads beside it stay. */
    private val frame by lazy { FrameLayout(activity) }

    override fun onLoadSuccess(ad: ActivityAd) {
        super.onLoadSuccess(ad)
        val container = AdContainerHelper.getAdContainer(activity, 1) ?: return onError(this.ad, ads.core.AdError.NO_CONTAINER)
        if (frame.parent == null) container.addView(frame, FrameLayout.LayoutParams(-1, -2))
        showIn(frame)
    }
}
