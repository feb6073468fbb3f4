package com.obvavo.ads.component

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import ads.core.AdError
import ads.model.LoadedAd
import ads.placement.AdInstance
import ads.ui.AdPlacementManager
import app.ads.listener.AdListener2
import app.ads.loader.UiTask
import com.obvavo.ads.AdType
import com.obvavo.ads.ObvavoAds
import com.obvavo.core.component.GameCoreActivity
import com.obvavo.core.tool.MapWrapper

/**
 * The launcher: a splash screen that leads on to the game. Once the channel has started (at once, or
 * on a cold start when it does, within the splash's time), it shows the splash ad of the channel's
 * splash placement and leads on when the ad closes or fails.
 */
open class ObvavoSplashActivity : Activity(), AdListener2 {
    /**
     * The splash ad, kept while it loads and shows (its SDK callbacks hold it weakly).
     */
    private var splashAd: LoadedAd? = null

    /**
     * True while the splash ad is on screen: the splash then waits for it to close.
     */
    private var adShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        loadSplashAd()
        Handler(Looper.getMainLooper()).postDelayed(UiTask(this, 4), SPLASH_MILLIS)
    }

    private fun loadSplashAd() {
        if (isFinishing) return
        if (!ObvavoAds.getInstance().channelReady) {
            ObvavoAds.getInstance().onChannelReady = Runnable { loadSplashAd() }
            return
        }
        val id = AdPlacementManager.getInstance().placements[AdType.SPLASH_AD.name]?.firstOrNull()?.id ?: return
        val params = MapWrapper()
        params.put("ad_placement_id", id)
        params.put("adType", AdType.SPLASH_AD)
        val ad = LoadedAd(this, params).createApi()
        splashAd = ad
        ad.listenerHolder().listener.value = this
        ad.load()
    }

    override fun onDisplayed(ad: AdInstance) {
        adShowing = true
    }

    override fun onAdClosed(ad: AdInstance) {
        adShowing = false
        UiTask(this, 4).run()
    }

    override fun onError(ad: AdInstance, error: AdError) {
        adShowing = false
        UiTask(this, 4).run()
    }

    companion object {
        const val SPLASH_MILLIS = 1000L

        /**
         * Leaves the splash for the game, unless the splash ad is on screen.
         */
        @JvmStatic
        fun leaveForGame(activity: ObvavoSplashActivity) {
            if (activity.isFinishing || activity.adShowing) return
            activity.startActivity(Intent(activity, GameCoreActivity::class.java))
            activity.finish()
        }
    }
}
