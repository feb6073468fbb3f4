package app.ads.loader2

import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestHost
import testing.TestHost.server
import testing.TestHost.waitFor

/**
 * The per-type config fetch through the network client, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
class AdConfigFetcherTest {
    @Before
    fun startServer() = TestHost.startServer()

    @After
    fun stopServer() = TestHost.server.stop()

    // The answer is handed on through the main looper, so the fetch runs off it while the test idles it.
    private fun fetch(adType: String): Result<ObvavoAdNetworkConf> {
        val answer = GlobalScope.async(Dispatchers.IO) { AdConfigFetcher(adType).fetch() }
        waitFor("the config") { answer.isCompleted }
        // getCompleted throws unless the deferred has finished, which is why it follows the wait.
        return answer.getCompleted()
    }

    @Test
    fun aFetchSendsItsTypeAndReturnsTheDataFilesPlacementsOfThatType() {
        val conf = fetch("BANNER_AD").getOrThrow()
        assertEquals(0, conf.code)
        // The BANNER_AD placements' ids, in the server's order.
        assertEquals(listOf("2002", "2003"), conf.data.adChannelGame.map { it.id })
        // Exactly one request went out, and its JSON body names BANNER_AD.
        assertEquals("BANNER_AD", JSONObject(server.requests("get_ad_space_config_v13").single()).getString("adType"))
    }

    @Test
    fun aServerErrorOrAMalformedReplyFailsTheFetch() {
        server.answer("get_ad_space_config_v13", 500, "")
        // An HTTP error and a parse error give the same message, so a caller can't tell them
        // apart.
        assertEquals("format network json failed", fetch("BANNER_AD").exceptionOrNull()!!.message)
        // Status 200, but the JSON breaks off inside an array.
        server.answer("get_ad_space_config_v13", 200, "{\"code\": 0, \"data\": [")
        assertEquals("format network json failed", fetch("BANNER_AD").exceptionOrNull()!!.message)
    }
}
