package com.obvavo.ads

import android.app.Activity
import android.widget.FrameLayout
import ads.placement.AdInstance
import api.BannerAdApi
import com.obvavo.core.tool.MapWrapper

/**
 * The game's banner: the view that a banner shows in, with its placement config and the api that
 * the channel made for it.
 */
open class BannerAd(activity: Activity, @JvmField val params: MapWrapper) : FrameLayout(activity), AdInstance {
    @JvmField
    var api: BannerAdApi? = null

    override fun getPlacementId(): String = params.opt("ad_placement_id", "")

    override fun getAdType(): AdType? = params.opt<AdType?>("adType", null)
}
