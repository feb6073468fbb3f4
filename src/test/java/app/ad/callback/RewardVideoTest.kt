/*
 * Robolectric tests of reward videos under AndroidApplication. The first shows the factory's
 * preloaded ad in two rounds, checks the reward results and the watching flag, and counts the
 * upload_user_data requests the server receives. The second loads and shows one adapter twice in a
 * row, then loads a placement the SDK lacks. A show's close control is found by diffing the
 * "Close"-labelled views from before and after it.
 */
package app.ad.callback

import android.app.Activity
import android.view.View
import ads.core.AdError
import ads.model.LoadedAd
import ads.placement.AdInstance
import app.ads.loader.AbstractAdListener
import com.google.gson.Gson
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.RewardAdFactory
import com.obvavo.core.AndroidApplication
import com.vivo.mobilead.adinterface.PluginInterfaceImpl
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.ServerTest
import testing.TestHost.labelled
import testing.TestHost.server
import testing.TestHost.startedGame
import testing.TestHost.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = AndroidApplication::class)
class RewardVideoTest : ServerTest() {
    private fun closeControls(activity: Activity): List<View> =
        labelled(activity.window.decorView, "Close")

    /**
     * Waits for the close control of the ad that shows (a banner may be on screen already).
     */
    private fun shownAdsClose(activity: Activity, show: () -> Unit): View {
        // Taken before the show, so only a control the show adds counts; single fails if it adds
        // more than one.
        val before = closeControls(activity)
        show()
        waitFor("the reward video") { (closeControls(activity) - before).isNotEmpty() }
        return (closeControls(activity) - before).single()
    }

    /**
     * The game's listener, as the reward factory's is: an AbstractAdListener.
     */
    private class Events : AbstractAdListener() {
        val seen = mutableListOf<String>()
        var error: AdError? = null
        override fun onAdLoaded(adInstance: AdInstance) { seen += "loaded" }
        /**
         * super runs first, so the base listener's own reward handling still happens.
         */
        override fun onReward(adInstance: AdInstance) { super.onReward(adInstance); seen += "reward" }
        override fun onAdClosed(adInstance: AdInstance) { seen += "closed" }
        override fun onError(ad: AdInstance, adError: AdError) { super.onError(ad, adError); error = adError; seen += "error" }
    }

    private fun rewardAd(activity: Activity, placementId: String): LoadedAd {
        // The DTO is parsed from JSON, so the factory builds its params as for a configured
        // placement.
        val dto = Gson().fromJson("""{"id": "$placementId", "adType": "REWARD_VIDEO_AD"}""", AdChannelGameDTO::class.java)
        return LoadedAd(activity, RewardAdFactory.S_INSTANCE.createTargetAdParams(dto)).createApi()
    }

    @Test
    fun aPreloadedRewardVideoShowsRewardsTheGameAndTheNextOneLoads() {
        val activity = startedGame()
        val factory = RewardAdFactory.S_INSTANCE
        val results = mutableListOf<Boolean>()
        // Counts the recorded upload_user_data requests naming placement 2013; the baseline is
        // taken before either round.
        val uploads = { server.requests("upload_user_data").count { "2013" in it } }
        val uploadsBefore = uploads()
        repeat(2) { round ->
            // The start loads the reward videos ahead; the second round loads the next one.
            if (round == 1) factory.launch { factory.loadAds(activity) }
            waitFor("a ready reward video") { factory.cacheReadyRewardMap[activity]?.any { it.isReady() } == true }
            val ad = factory.cacheReadyRewardMap[activity]!!.first()
            assertTrue(ad.api is VivoNativeInterstitialLoader)

            val close = shownAdsClose(activity) { factory.showRewardVideoAd(activity) { results += it } }
            // True while the video shows and false again after its close.
            assertTrue(factory.isWatchingVideo.get())
            close.performClick()
            // One result per round, so after round r there are r + 1 results.
            waitFor("the reward") { results.size == round + 1 }
            assertFalse(factory.isWatchingVideo.get())
        }
        assertEquals(listOf(true, true), results)
        // The game activity's auto ads may show a reward video of their own too.
        waitFor("the show uploads") { uploads() >= uploadsBefore + 2 }
    }

    @Test
    fun theSameAdapterLoadsAgainAfterItsAdClosesAndALoadFailureReachesTheListener() {
        val activity = startedGame()
        val ad = rewardAd(activity, "2013")
        val events = Events()
        ad.listenerHolder().listener.value = events
        repeat(2) { round ->
            ad.load()
            // Each round adds three entries (loaded, reward, closed), so round r's load is entry
            // 3r + 1: 1 in round 0, 4 in round 1.
            waitFor("the load") { events.seen.size == 3 * round + 1 }
            // The message shows the error when the load failed.
            assertEquals("the load ended with ${events.error}", "loaded", events.seen.last())
            assertTrue(ad.isReady())
            val close = shownAdsClose(activity) { ad.show() }
            // Showing uses up readiness until the next load.
            assertFalse(ad.isReady())
            close.performClick()
            waitFor("the close") { events.seen.lastOrNull() == "closed" }
        }
        assertEquals(listOf("loaded", "reward", "closed", "loaded", "reward", "closed"), events.seen)

        // 9999 is no placement of the ad SDK.
        val missing = rewardAd(activity, "9999")
        val failures = Events()
        missing.listenerHolder().listener.value = failures
        missing.load()
        waitFor("the failure") { failures.error != null }
        // The SDK's reason for the failure travels in spare.
        assertEquals(PluginInterfaceImpl.ERROR_NO_PLACEMENT, failures.error!!.spare)
        assertFalse(missing.isReady())
    }
}
