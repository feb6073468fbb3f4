package ads.impl

import ad.ActivityAd
import ads.placement.AdInstance
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import api.FloatIconAdApi
import app.ads.session.AdShowBuilder
import app.gardetix.Side
import com.obvavo.ads.R
import com.obvavo.core.tool.MapWrapper
import com.obvavo.core.view.FloatContainer

/**
 * A float icon ad: a self-rendered native icon in a FloatContainer over the activity, against
 * its left side for odd style codes (V1, V3) and its right side for the others.
 */
class FloatAdImpl(
    activity: Activity,
    config: MapWrapper,
    slot: AdInstance,
    @JvmField val styleCode: Int,
) : SelfRenderAdBase(activity, config, AdShowBuilder(), slot), FloatIconAdApi {

    init {
        inflateContainer(R.layout.nativeicon_v51)
    }

    override fun onLoadSuccess(ad: ActivityAd) {
        super.onLoadSuccess(ad)
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val container = FloatContainer(activity)
        container.adsorptionSide = if (styleCode % 2 == 1) Side.LEFT else Side.RIGHT
        root.addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        showIn(container)
    }
}
