/*
 * Drives BannerAd over three banner placements, one per AdType, on a ready activity, with Events
 * recording the listener calls in order. The first test adds each banner to the content view and
 * loads it. It checks the loaded, shown and closed sequence and the "Ad" label, and that closing
 * empties the banner before it is released. The others check three more cases: an unknown
 * placement reaches the listener as an error, a template banner loaded while detached shows only
 * once attached, and a UiTask on an adapter with no banner runs without throwing.
 */
package com.obvavo.vivoAdapter.ad

import ads.core.AdError
import ads.placement.AdInstance
import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import app.ad.banner.BannerAdapter
import app.ads.listener.AdListener2
import app.ads.loader.UiTask
import app.ads.session.AdShowBuilder
import com.obvavo.ads.AdType
import com.obvavo.ads.BannerAd
import com.obvavo.core.AndroidApplication
import com.obvavo.core.tool.MapWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ServerTest
import testing.TestHost.labelled
import testing.TestHost.readyActivity
import testing.TestHost.waitFor
import java.time.Duration

/**
 * The three banner kinds that the vivo channel makes for the game's BannerAd, against the ad SDK
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AndroidApplication::class)
class BannerAdsTest : ServerTest() {
    /** The game's listener: the events it heard, in order. */
    class Events : AdListener2 {
        val heard = mutableListOf<String>()
        var error: AdError? = null
        override fun onAdLoaded(ad: AdInstance) { heard += "loaded" }
        override fun onDisplayed(ad: AdInstance) { heard += "shown" }
        override fun onAdClicked(ad: AdInstance) { heard += "clicked" }
        override fun onAdClosed(ad: AdInstance) { heard += "closed" }
        override fun onError(ad: AdInstance, error: AdError) { heard += "error"; this.error = error }
    }

    /**
     * The placement id and type go into a MapWrapper, and Events is set as the listener before any
     * load, so the first event is heard.
     */
    private fun banner(activity: Activity, id: String, type: AdType, events: Events): BannerAd {
        val params = MapWrapper()
        params.put("ad_placement_id", id)
        params.put("adType", type)
        return BannerAd(activity, params).also { it.listenerHolder().listener.value = events }
    }

    @Test
    fun eachBannerKindLoadsShowsInTheGamesBannerViewAndCloses() {
        val activity = readyActivity()
        for ((id, type) in listOf("2002" to AdType.BANNER_AD, "2004" to AdType.NATIVE_TEMPLATE_BANNER_AD, "2005" to AdType.NATIVE_BANNER_AD)) {
            val events = Events()
            val banner = banner(activity, id, type, events)
            activity.addContentView(banner, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            banner.load()
            // waitFor polls until the show. The assert that follows then proves that nothing else
            // arrived between the load and the show.
            waitFor("the $type") { "shown" in events.heard }
            assertEquals(type.name, listOf("loaded", "shown"), events.heard)
            assertTrue(type.name, labelled(banner, "Ad").any())
            // Only the last Close that is shown is clicked, since other views labelled Close may
            // sit under the banner.
            labelled(banner, "Close").last { it.isShown }.performClick()
            waitFor("the close of $type") { "closed" in events.heard }
            assertEquals(type.name, listOf("loaded", "shown", "closed"), events.heard)
            // Closing removes the banner's content, so it has no children left before release.
            assertEquals(type.name, 0, banner.childCount)
            banner.release()
        }
    }

    @Test
    fun aPlacementTheSdkDoesNotKnowReachesTheGamesListenerAsAnError() {
        val activity = readyActivity()
        for (type in listOf(AdType.BANNER_AD, AdType.NATIVE_TEMPLATE_BANNER_AD, AdType.NATIVE_BANNER_AD)) {
            val events = Events()
            // The banner is never added to a view, so the error comes from the load alone.
            banner(activity, "9999", type, events).load()
            waitFor("the error of $type") { events.error != null }
            assertEquals(type.name, -1, events.error!!.errorCode)
            // The SDK's own code (the stand-in's unknown placement) rides along as spare.
            assertEquals(type.name, 1002, events.error!!.spare)
        }
    }

    @Test
    fun aTemplateBannerWhoseViewIsNotAttachedShowsOnceItIs() {
        val activity = readyActivity()
        val events = Events()
        val banner = banner(activity, "2004", AdType.NATIVE_TEMPLATE_BANNER_AD, events)
        banner.load()
        waitFor("the load") { "loaded" in events.heard }
        // Idling half a second while the banner is detached shows that loading alone does not call
        // onDisplayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("loaded"), events.heard)
        activity.addContentView(banner, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        waitFor("the show") { "shown" in events.heard }
        assertTrue(labelled(banner, "Ad").any())
    }

    @Test
    fun refreshingTheUiOfABannerAdapterThatHoldsNoBannerDoesNothing() {
        // The adapter gets an empty MapWrapper and a null banner. The test passes as long as the
        // run does not throw.
        UiTask(BannerAdapter(readyActivity(), MapWrapper(), null, AdShowBuilder()), 1).run()
    }
}
