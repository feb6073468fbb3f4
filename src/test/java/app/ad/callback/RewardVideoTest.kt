package app.ad.callback

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.core.AdError
import ads.model.LoadedAd
import ads.placement.AdInstance
import app.ads.loader.AbstractAdListener
import com.google.gson.Gson
import com.obvavo.ads.ObvavoAds
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.RewardAdFactory
import com.obvavo.core.AndroidApplication
import com.obvavo.core.component.GameCoreActivity
import com.vivo.mobilead.adinterface.PluginInterfaceImpl
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ConfigServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = AndroidApplication::class)
class RewardVideoTest {
    companion object {
        private lateinit var server: ConfigServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ConfigServer.start(0, ConfigServer.DEFAULT_DATA)
            System.setProperty("obvavo.server", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Runs the main looper (its clock too) until done, for at most 60 s of real time.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun startedActivity(): Activity {
        val activity = Robolectric.buildActivity(GameCoreActivity::class.java).setup().get()
        // As an installed app has: the show upload carries it.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).versionName = "1.0"
        waitFor("the channel config") { ObvavoAds.getInstance().adChannelGames != null }
        return activity
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun closeControls(activity: Activity): List<View> =
        views(activity.window.decorView).filter { it is TextView && it.text == "Close" }

    /**
     * Waits for the close control of the ad that shows (a banner may be on screen already).
     */
    private fun shownAdsClose(activity: Activity, show: () -> Unit): View {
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
        override fun onReward(adInstance: AdInstance) { super.onReward(adInstance); seen += "reward" }
        override fun onAdClosed(adInstance: AdInstance) { seen += "closed" }
        override fun onError(ad: AdInstance, adError: AdError) { super.onError(ad, adError); error = adError; seen += "error" }
    }

    private fun rewardAd(activity: Activity, placementId: String): LoadedAd {
        val dto = Gson().fromJson("""{"id": "$placementId", "adType": "REWARD_VIDEO_AD"}""", AdChannelGameDTO::class.java)
        return LoadedAd(activity, RewardAdFactory.S_INSTANCE.createTargetAdParams(dto)).createApi()
    }

    @Test
    fun aPreloadedRewardVideoShowsRewardsTheGameAndTheNextOneLoads() {
        val activity = startedActivity()
        val factory = RewardAdFactory.S_INSTANCE
        val results = mutableListOf<Boolean>()
        val uploads = { server.requests("upload_user_data").count { "2013" in it } }
        val uploadsBefore = uploads()
        repeat(2) { round ->
            // The start loads the reward videos ahead; the second round loads the next one.
            if (round == 1) factory.launch { factory.loadAds(activity) }
            waitFor("a ready reward video") { factory.cacheReadyRewardMap[activity]?.any { it.isReady() } == true }
            val ad = factory.cacheReadyRewardMap[activity]!!.first()
            assertTrue(ad.api is VivoNativeInterstitialLoader)

            val close = shownAdsClose(activity) { factory.showRewardVideoAd(activity) { results += it } }
            assertTrue(factory.isWatchingVideo.get())
            close.performClick()
            waitFor("the reward") { results.size == round + 1 }
            assertFalse(factory.isWatchingVideo.get())
        }
        assertEquals(listOf(true, true), results)
        waitFor("the show uploads") { uploads() == uploadsBefore + 2 }
    }

    @Test
    fun theSameAdapterLoadsAgainAfterItsAdClosesAndALoadFailureReachesTheListener() {
        val activity = startedActivity()
        val ad = rewardAd(activity, "2013")
        val events = Events()
        ad.listenerHolder().listener.value = events
        repeat(2) { round ->
            ad.load()
            waitFor("the load") { events.seen.size == 3 * round + 1 }
            assertEquals("the load ended with ${events.error}", "loaded", events.seen.last())
            assertTrue(ad.isReady())
            val close = shownAdsClose(activity) { ad.show() }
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
        assertEquals(PluginInterfaceImpl.ERROR_NO_PLACEMENT, failures.error!!.spare)
        assertFalse(missing.isReady())
    }
}
