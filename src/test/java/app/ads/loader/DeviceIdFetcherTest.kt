package app.ads.loader

import com.obvavo.core.AndroidApplication
import com.vivo.unionsdk.k.b
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.TestHost.server
import testing.TestHost.waitFor

/**
 * The game-union SDK hands the fetcher the device ids' arrival (OnIdsAvalid); the fetcher asks the
 * attribution server through the SDK's request and hands the parsed channel to the SDK's reader.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceIdFetcherTest : ServerTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun answerServer() {
            System.setProperty("vivo.vaid", "vaid-1")
            System.setProperty("vivo.oaid", "oaid-1")
        }
    }

    /**
     * What the reader callback got: null until it is called.
     */
    private fun readChannel(packageName: String): String {
        var channel: String? = null
        DeviceIdFetcher(AndroidApplication.getApplication(), packageName, b { channel = it }).OnIdsAvalid(null)
        waitFor("the channel") { channel != null }
        return channel!!
    }

    @Test
    fun theAttributionAnswerReachesTheReaderParsedAndAFailureReachesItEmpty() {
        val packageName = AndroidApplication.getApplication().packageName
        assertEquals("vivo", readChannel(packageName))
        val sent = server.requests("getAttributionInfo").single().split("&").toSet()
        assertEquals(setOf("packageName=$packageName", "vaid=vaid-1", "oaid=oaid-1"), sent)

        server.answer("getAttributionInfo", 500, "")
        assertEquals("", readChannel(packageName))
        assertEquals(2, server.requests("getAttributionInfo").size)

        // No package: no request, an empty answer at once.
        assertEquals("", readChannel(""))
        assertEquals(2, server.requests("getAttributionInfo").size)
    }
}
