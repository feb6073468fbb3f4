/*
 * Brings up the game through startedGame and checks the ad factories built from the channel
 * config. It checks which placement ids the interstitial, native and reward factories hold, and
 * that a banner, an interstitial and a native ad each reach the screen. The second test builds its
 * own IntersAdFactory over two placements, with a show interval set through the config sync
 * manager. It checks that a failing first placement is passed over, and that a shown placement is
 * not loaded again inside its interval but is once the interval has passed. Events counts closes
 * and failures.
 */
package com.obvavo.ads.factory3

import android.view.View
import android.view.ViewGroup
import app.ads.loader.AdEventListener
import com.google.gson.reflect.TypeToken
import com.obvavo.ads.R
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.core.conf.AdControlDTO
import com.obvavo.ads.manager.ObvavoAdConfSyncManager
import com.obvavo.core.AndroidApplication
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.ServerTest
import testing.TestHost.json
import testing.TestHost.labelled
import testing.TestHost.startedGame
import testing.TestHost.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = AndroidApplication::class)
class AdFactoryPipelineTest : ServerTest() {
    private class Events : AdEventListener {
        var closed = 0
        var failed = 0
        override fun onClosed() { closed++ }
        override fun onDisplayed() {}
        override fun onFailed() { failed++ }
    }

    @Test
    fun theFactoriesComeUpFromTheChannelConfigAndShowAnInterstitialANativeAdAndABanner() {
        val activity = startedGame()
        assertEquals(listOf("2006", "2007", "2008", "2009"), IntersAdFactory.S_INSTANCE.adConfigs.map { it.id })
        assertEquals(listOf("2010", "2011"), NativeAdFactory.S_INSTANCE.adConfigs.map { it.id })
        assertEquals(listOf("2013"), RewardAdFactory.S_INSTANCE.adConfigs.map { it.id })

        // The start shows the first banner of the pool in the activity's banner container.
        val bannerContainer = activity.findViewById<ViewGroup>(R.id.obvavo_banner_container)
        // waitFor polls here because the banner loads after the start has returned, not inside it.
        waitFor("the banner") { BannerAdFactory.getInstance().loadedBanners.isNotEmpty() }
        // Exactly one banner is loaded, and it is the pool's first, 2002.
        assertEquals("2002", BannerAdFactory.getInstance().loadedBanners.values.single().placementId)
        assertEquals(View.VISIBLE, bannerContainer.visibility)
        assertTrue(labelled(bannerContainer, "Ad").any())

        IntersAdFactory.S_INSTANCE.loadAndShowIntersAd(activity, null, null)
        waitFor("the interstitial") { IntersAdFactory.S_INSTANCE.intersAdIsShow(activity) }

        val natives = NativeAdFactory.S_INSTANCE
        // The native load is a suspend call, so it is launched in the factory's own coroutine
        // scope and its show is polled for.
        natives.launch { natives.loadAndShowNativeAdWithCoroutine(activity, null, 1, null, 1f, null) }
        waitFor("the native ad") { natives.nativeIsShow(activity) }
        assertEquals("2010", natives.currentWorkAdMap[activity]!!.placementId)
    }

    @Test
    fun aFailingSourceIsPassedOverAndAShownAdIsNotShownAgainBeforeItsInterval() {
        val activity = startedGame()
        // The interval is 1500 ms. The sleep before the last load waits that long so the third
        // show is allowed.
        ObvavoAdConfSyncManager.getInstance().sync(
            json("""[{"code": "callShowIntersIntervalTime", "value": "1500"}]""", object : TypeToken<List<AdControlDTO>>() {})
        )
        val factory = IntersAdFactory()
        val placements = """[{"id": "9999", "adType": "INTERSTITIAL_AD"}, {"id": "2006", "adType": "INTERSTITIAL_AD"}]"""
        factory.initFactory(activity, json(placements, object : TypeToken<List<AdChannelGameDTO>>() {}))
        val events = Events()

        // 9999 is no placement of the ad SDK: its load fails and the next source of the pool shows.
        factory.loadAndShowIntersAd(activity, null, events)
        waitFor("the interstitial") { factory.intersAdIsShow(activity) }
        assertEquals("2006", factory.currentWorkAdMap[activity]!!.placementId)

        labelled(activity.window.decorView, "Close").last().performClick()
        waitFor("the close") { events.closed == 1 }

        // Within its interval 2006 doesn't load again, so nothing shows.
        factory.loadAndShowIntersAd(activity, null, events)
        // This load fails because its one loadable placement is still inside its interval, so
        // onFailed fires once and nothing shows.
        waitFor("the failure") { events.failed == 1 }
        assertFalse(factory.intersAdIsShow(activity))

        Thread.sleep(1500)
        factory.loadAndShowIntersAd(activity, null, events)
        waitFor("the interstitial after its interval") { factory.intersAdIsShow(activity) }
    }
}
