/*
 * Checks the channel's automatic ads in GameCoreActivity and the AdCallback path for failed shows.
 * The first test readies the channel, starts the activity and waits until the placement manager
 * has a config, a session, a callback and pending actions and requests. It then checks which
 * types' pools were asked for, that the banner and native containers hold ads, and that clicks
 * drain the pending state. It also checks the show and click counts that AdMaxControlManager
 * keeps. The second test wraps a handler that records method names and checks that a failed show
 * destroys an interstitial and a rewarded ad.
 */
package app.ads.loader2

import ad.RewardedAd
import ad.InterstitialAd
import android.view.ViewGroup
import android.widget.TextView
import ads.ui.AdCallback
import ads.ui.AdPlacementManager
import app.terms.DelegatingHandler
import com.obvavo.ads.R
import com.obvavo.core.component.GameCoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import plugin.ResultWrapper
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.TestHost.channelReady
import testing.TestHost.readyActivity
import testing.TestHost.labelled
import testing.TestHost.server
import testing.TestHost.views
import testing.TestHost.waitFor
import java.util.function.Function
import kotlin.jvm.internal.Ref

/**
 * The channel's auto ads for the game's activity (VivoAdLoader.initChannel), against the server
 * and ad SDK stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class AutoAdsTest : ServerTest() {

    @Test
    fun theGameActivityGetsItsAutoAdsAndTheirShowsAndClicksAreKept() {
        channelReady()
        val activity = Robolectric.buildActivity(GameCoreActivity::class.java).setup().get()
        val manager = AdPlacementManager.getInstance()

        // All five conditions together mean the auto ads are in place but not yet clicked.
        waitFor("the auto ads") {
            manager.adConfig != null && manager.adSession != null && manager.adCallback != null &&
                manager.pendingActions.isNotEmpty() && manager.pendingRequests.isNotEmpty()
        }
        // The pools of the due types came from the server, each once.
        val asked = server.requests("get_ad_space_config_v13").map { Regex("\"adType\":\"(\\w+)\"").find(it)!!.groupValues[1] }
        // Compared as a list, so both the set of types and the order of their fetches are fixed,
        // each type once.
        assertEquals(listOf("P_BANNER", "P_INTERS", "NATIVE_TEMPLATE_INTERS_AD", "REWARD_VIDEO_AD", "P_NATIVE"), asked)
        val banner = activity.findViewById<ViewGroup>(R.id.new_banner_container)
        // The banner container holds a view labelled Ad.
        assertTrue(labelled(banner, "Ad").any())

        // The native ad and the native template ad show in their container; a click on each counts.
        val natives = activity.findViewById<ViewGroup>(R.id.new_native_template_container)
        val descs = views(natives).filter { it.id == R.id.app_native_ad_desc }.map { (it as TextView).text.toString() }
        // Sorted, since the two native ads may land in either order.
        assertEquals(listOf("Ad for nativeTemplateInters_0", "Ad for native_0"), descs.sorted())
        // Clicks every click view in the container, one per native ad.
        views(natives).filter { it.id == R.id.app_native_ad_click }.forEach { it.performClick() }
        // The clicks empty the pending actions and requests; waiting for that lets the counts
        // settle before they are read.
        waitFor("the clicks") { manager.pendingActions.isEmpty() && manager.pendingRequests.isEmpty() }

        // A fresh AdMaxControlManager, whose adState must already hold the counts.
        val kept = AdMaxControlManager().adMaxControlConf.adState
        for (type in listOf("BANNER_AD", "INTERSTITIAL_AD", "NATIVE_TEMPLATE_INTERS_AD", "REWARD_VIDEO_AD", "NATIVE_AD")) {
            // Each of the five types was shown once.
            assertEquals(type, 1L, kept[type]!!.showCounts)
        }
        assertEquals(1L, kept["NATIVE_AD"]!!.clickCounts)
        assertEquals(1L, kept["NATIVE_TEMPLATE_INTERS_AD"]!!.clickCounts)
        // The interstitial was shown but not clicked.
        assertEquals(0L, kept["INTERSTITIAL_AD"]!!.clickCounts)
    }

    @Test
    fun anInterstitialOrRewardVideoThatFailsToShowIsDestroyed() {
        val activity = readyActivity()
        val helper = AdCallbackHelper(Ref.ObjectRef(), AdMaxControlManager(), Ref.ObjectRef())
        val manager = AdPlacementManager()
        for (type in listOf("INTERSTITIAL_AD", "REWARD_VIDEO_AD")) {
            val calls = mutableListOf<String>()
            // Records the first argument of each call, the name of the invoked method, and returns
            // null.
            val sdkAd = DelegatingHandler(Function<Array<Any?>, Any?> { calls += it[0] as String; null })
            val callback = if (type == "INTERSTITIAL_AD") {
                AdCallback("2006", type, InterstitialLoadTask(helper, AdLoader.instance, type, activity), manager, InterstitialAd(sdkAd))
            } else {
                // The rewarded AdCallback takes its arguments in a different order from the
                // interstitial one and adds a trailing 2.
                AdCallback(RewardHolder(helper, AdLoader.instance, type, activity), "2013", type, manager, RewardedAd(sdkAd), 2)
            }
            // A show failure carrying code 4.
            callback.onShowFailure(ResultWrapper(4))
            // destroy must be the only call the SDK ad got.
            assertEquals(type, listOf("destroy"), calls)
        }
    }
}
