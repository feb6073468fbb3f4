/*
 * Drives each vivo interstitial kind and the native template ad through load, show and close on a
 * Robolectric activity, checking the callbacks that reach the listener that ad() installs. ad()
 * turns a placement id and type into a params map and builds the matching ad. showCount() reads a
 * persisted counter before and after each show to check which kinds add to it. Load and show
 * finish on the main looper, so the tests use TestHost.readyActivity to wait for the channel and
 * waitFor to run the looper.
 */
package com.obvavo.vivoAdapter.ad

import ads.core.AdError
import ads.model.LoadedAd
import ads.model.LoadedNativeAd
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.storage.MmkvStore
import com.obvavo.ads.AdType
import com.obvavo.ads.R
import com.obvavo.core.AndroidApplication
import com.obvavo.core.tool.MapWrapper
import com.obvavo.vivoAdapter.ad.BannerAdsTest.Events
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.ServerTest
import testing.TestHost.labelled
import testing.TestHost.readyActivity
import testing.TestHost.waitFor

/**
 * The interstitial kinds and the native template ad that the vivo channel makes, against the ad
 * SDK stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AndroidApplication::class)
class InterstitialAdsTest : ServerTest() {
    /**
     * The listener goes in before the ad is returned, so no callback of a later load or show can
     * come before it.
     */
    private fun ad(activity: Activity, id: String, type: AdType, events: Events): LoadedAd {
        val params = MapWrapper()
        params.put("ad_placement_id", id)
        params.put("adType", type)
        // Only NATIVE_TEMPLATE_AD gets a LoadedNativeAd; every other type uses LoadedAd.
        val ad = if (type == AdType.NATIVE_TEMPLATE_AD) LoadedNativeAd(activity, params) else LoadedAd(activity, params)
        return ad.createApi().also { it.listenerHolder().listener.value = events }
    }

    /**
     * Reads the int under "vivo_inters_show_counts" in the cached "obvavoConf" store, 0 when
     * absent. The value outlives each loop pass and each test, so the test compares against a
     * count read just before each show, never against an absolute number.
     */
    private fun showCount() = MmkvStore.getCached("obvavoConf").getInt(0, "vivo_inters_show_counts")

    @Test
    fun eachKindLoadsShowsAndClosesReportingToTheGamesListener() {
        val activity = readyActivity()
        val kinds = listOf(
            "2006" to AdType.INTERSTITIAL_AD, "2007" to AdType.INTERSTITIAL_VIDEO_AD, "2008" to AdType.NATIVE_INTERS_AD,
            "2009" to AdType.NATIVE_TEMPLATE_INTERS_AD, "2010" to AdType.NATIVE_TEMPLATE_AD,
        )
        // Each kind gets fresh Events and its own starting count. If the count is 3 before "2006"
        // shows, it must be 4 afterwards, while for NATIVE_TEMPLATE_AD it must still equal the
        // value read.
        for ((id, type) in kinds) {
            val events = Events()
            val shows = showCount()
            val ad = ad(activity, id, type, events)
            ad.load()
            // waitFor runs the main looper until the condition holds and fails after 60 s.
            waitFor("the load of $type") { ad.isReady() }
            ad.show()
            waitFor("the show of $type") { "shown" in events.heard }
            // The interstitials count towards the activation report, the native template ad doesn't.
            assertEquals(type.name, if (type == AdType.NATIVE_TEMPLATE_AD) shows else shows + 1, showCount())
            if (type == AdType.NATIVE_INTERS_AD) {
                // The native interstitial shows in its grey overlay, in the activity's interstitial container.
                val overlay = activity.findViewById<ViewGroup>(R.id.obvavo_native_inters_ad_container).getChildAt(0)
                assertTrue(overlay.isShown && labelled(overlay, "Ad").any())
            }
            // Hidden "Close" labels are skipped and the last shown one in depth-first order is
            // clicked; if none is shown, last throws and the test fails.
            labelled(activity.window.decorView, "Close").last { it.isShown }.performClick()
            waitFor("the close of $type") { "closed" in events.heard }
            // The list must match exactly and in order, so any extra callback, such as an error,
            // fails the kind.
            assertEquals(type.name, listOf("loaded", "shown", "closed"), events.heard)
            // After the close, no "Ad" label anywhere in the window may still be shown.
            assertFalse(type.name, labelled(activity.window.decorView, "Ad").any { it.isShown })
        }
    }

    @Test
    fun showingBeforeTheAdIsReadyGivesTheNotReadyError() {
        val activity = readyActivity()
        for ((id, type) in listOf("2008" to AdType.NATIVE_INTERS_AD, "2010" to AdType.NATIVE_TEMPLATE_AD)) {
            val events = Events()
            // There is no load and no waitFor: the error must reach events.error during show()
            // itself, as that exact AdError instance.
            ad(activity, id, type, events).show()
            assertSame(type.name, AdError.AD_NOT_READY, events.error)
        }
    }

    @Test
    fun theTemplateInterstitialsCloseButtonClosesIt() {
        val activity = readyActivity()
        val events = Events()
        val ad = ad(activity, "2009", AdType.NATIVE_TEMPLATE_INTERS_AD, events)
        ad.load()
        waitFor("the load") { ad.isReady() }
        ad.show()
        waitFor("the show") { "shown" in events.heard }
        assertTrue(ad.isShowing())
        // The assertions follow the click directly, so the close callback, the end of isShowing
        // and the removal of the close view must all happen within the click.
        activity.findViewById<View>(R.id.native_inters_close).performClick()
        assertEquals(listOf("loaded", "shown", "closed"), events.heard)
        assertFalse(ad.isShowing())
        assertTrue(activity.findViewById<View>(R.id.native_inters_close) == null)
    }
}
