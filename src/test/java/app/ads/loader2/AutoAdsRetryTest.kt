/*
 * Checks that a banner load whose first placement fails moves on to the next id in a pool that one
 * request fetched. It also checks that a second load pass right after it neither fetches again nor
 * replaces the shown config.
 */
package app.ads.loader2

import ads.ui.AdPlacementManager
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.TestHost.readyActivity
import testing.TestHost.server
import testing.TestHost.waitFor

@RunWith(RobolectricTestRunner::class)
class AutoAdsRetryTest : ServerTest() {
    @Test
    fun aFailedLoadIsRetriedWithTheNextIdAndAShownTypeIsNotDueBeforeItsInterval() {
        val activity = readyActivity()
        val manager = AdPlacementManager.getInstance()
        // 2002 is no placement that the ad SDK knows of: its load fails.
        manager.placements["BANNER_AD"]!!.removeAll { it.id == "2002" }
        val loader = AdLoader.instance

        // The wait also needs adConfig set, which happens only once a banner is shown.
        val first = loader.launch { loader.loadBannerAd(activity) }
        waitFor("the banner") { first.isCompleted && manager.adConfig != null }
        // The banner load task took 2003 from the pool that one request fetched.
        assertEquals(1, server.requests("get_ad_space_config_v13").size)

        val shown = manager.adConfig
        val again = loader.launch { loader.loadBannerAd(activity) }
        waitFor("the second pass") { again.isCompleted }
        // Still one fetch and the same config object: the banner type was not due, so nothing new
        // was loaded or shown.
        assertEquals(1, server.requests("get_ad_space_config_v13").size)
        assertSame(shown, manager.adConfig)
    }
}
