package app.ads.loader

import android.os.Looper
import com.obvavo.core.AndroidApplication
import com.vivo.unionsdk.k.b
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ConfigServer
import java.time.Duration

/**
 * The game-union SDK hands the fetcher the device ids' arrival (OnIdsAvalid); the fetcher asks the
 * attribution server through the SDK's request and hands the parsed channel to the SDK's reader.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceIdFetcherTest {
    companion object {
        private lateinit var server: ConfigServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ConfigServer.start(0, ConfigServer.DEFAULT_DATA)
            System.setProperty("obvavo.server", server.url())
            System.setProperty("vivo.vaid", "vaid-1")
            System.setProperty("vivo.oaid", "oaid-1")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * What the reader callback got: null until it is called.
     */
    private fun readChannel(packageName: String): String {
        var channel: String? = null
        DeviceIdFetcher(AndroidApplication.getApplication(), packageName, b { channel = it }).OnIdsAvalid(null)
        val end = System.currentTimeMillis() + 20_000
        while (channel == null) {
            assertTrue("timed out waiting for the channel", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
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
