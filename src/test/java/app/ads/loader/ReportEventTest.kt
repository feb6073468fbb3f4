/*
 * Checks AdConfigManager's uploads and ad-id hand-out against the stubbed server. A native ad
 * loaded and shown through NativeAdFactory must upload a show record. A click on the ad's view
 * must upload a second record equal to it except for type 2. Ad ids for a list come from the
 * server's list one at a time, and the list is fetched again when it runs dry.
 */
package app.ads.loader

import android.view.View
import com.google.gson.JsonParser
import com.obvavo.ads.ObvavoAds
import com.obvavo.ads.factory3.NativeAdFactory
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.TestHost.labelled
import testing.TestHost.server
import testing.TestHost.startedGame
import testing.TestHost.waitFor

/**
 * The config manager (ReportEvent.kt) against the server stand-in: the show and click uploads of the
 * ads the game shows, and the ad-id lists.
 */
@RunWith(RobolectricTestRunner::class)
class ReportEventTest : ServerTest() {
    /**
     * Parses the body that upload_user_data received at the given position, in arrival order.
     */
    private fun upload(index: Int) = JsonParser.parseString(server.requests("upload_user_data")[index]).asJsonObject

    @Test
    fun aShownAndAClickedNativeAdAreUploaded() {
        val activity = startedGame()

        val natives = NativeAdFactory.S_INSTANCE
        // Runs on the factory's own scope; the test waits for the upload rather than for the
        // coroutine.
        natives.launch { natives.loadAndShowNativeAdWithCoroutine(activity, null, 1, null, 1f, null) }
        waitFor("the show upload") { server.requests("upload_user_data").isNotEmpty() }
        val show = upload(0)
        assertEquals("1.0", show["versionName"].asString)
        assertEquals(10001, show["appId"].asInt)
        assertEquals(1L, show["channelId"].asLong)
        assertEquals(ObvavoAds.getInstance().userUuid, show["userUuid"].asString)
        assertEquals("2010", show["adId"].asString)
        assertEquals("NATIVE_TEMPLATE_AD", show["adType"].asString)
        // Type 1 marks the show upload; the click upload differs only in type 2.
        assertEquals(1, show["type"].asInt)

        (labelled(activity.window.decorView, "Ad").last().parent as View).performClick()
        waitFor("the click upload") { server.requests("upload_user_data").size == 2 }
        // deepCopy leaves the show record intact, so the later comparison still sees type 1 there.
        assertEquals(show.deepCopy().apply { addProperty("type", 2) }, upload(1))
    }

    @Test
    fun adIdsAreHandedOutOneAtATimeFromTheServersListAndTheListIsFetchedAgainWhenDry() {
        val manager = AdConfigManager.single
        val ids = mutableListOf<String>()
        manager.launch {
            // Three takes for BANNER_AD give 2002, 2003 and then 2002 again once the two-id list
            // has run out.
            repeat(3) { ids += manager.takeAdId("list-1", "BANNER_AD") }
            // An unknown type gives an empty string, not an exception.
            ids += manager.takeAdId("list-1", "NO_SUCH_AD")
        }
        waitFor("the ids") { ids.size == 4 }
        assertEquals(listOf("2002", "2003", "2002", ""), ids)
        // Counts only bodies exactly equal to {"id":"list-1"}: three fetches for four takes.
        assertEquals(3, server.requests("get_ad_space_config_all").count { it == """{"id":"list-1"}""" })
    }
}
