package com.obvavo.ads

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.core.AdLoaderHolder
import ads.placement.AdInstance
import api.BannerAdApi
import app.ads.session.AdShowBuilder
import com.obvavo.core.tool.MapWrapper

/**
 * The game's banner: the view that a banner shows in, with its placement config and the api that
 * the channel made for it.
 */
open class BannerAd(activity: Activity, @JvmField val params: MapWrapper) : FrameLayout(activity), AdInstance {
    @JvmField
    var api: BannerAdApi? = null

    init {
        api = AdLoaderHolder.getAdLoader(activity)?.createBannerAdApi(activity, params, this)
    }

    override fun getPlacementId(): String = params.opt("ad_placement_id", "")

    override fun getAdType(): AdType? = params.opt<AdType?>("adType", null)

    /**
     * Where the game's listener of this banner is kept (its listener's value).
     */
    fun listenerHolder(): AdShowBuilder = api?.bannerHolder ?: AdShowBuilder()

    fun load() {
        api?.load()
    }

    /**
     * Takes the banner off the screen and lets go of its api.
     */
    fun release() {
        removeAllViews()
        (parent as? ViewGroup)?.removeView(this)
        api = null
    }
}
