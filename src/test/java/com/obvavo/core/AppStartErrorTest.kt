/*
 * Starts the splash with the server answering the ad-space config request with a 500 and an empty
 * body, set once for the class before any test runs. The channel still becomes ready, but the
 * placement manager holds no placements and ObvavoAds has no channel games.
 */
package com.obvavo.core

import ads.ui.AdPlacementManager
import com.obvavo.ads.ObvavoAds
import com.obvavo.ads.component.ObvavoSplashActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.TestHost.channelReady
import testing.TestHost.server

/**
 * The start's error path, in a process that has kept no config yet.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartErrorTest : ServerTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun answerServer() {
            // Set in @BeforeClass, so the failing answer is in place before the app makes its
            // first request.
            server.answer("get_ad_space_config_all", 500, "")
        }
    }

    @Test
    fun withTheServerFailingTheChannelStillStartsButWithoutPlacements() {
        Robolectric.buildActivity(ObvavoSplashActivity::class.java).setup()
        channelReady()
        assertTrue(AdPlacementManager.getInstance().placements.isEmpty())
        assertNull(ObvavoAds.getInstance().adChannelGames)
    }
}
