/*
 * Checks that the activation report is uploaded once, when ad shows reach the threshold that the
 * server's control config sets. The stubbed config gives vivoReportShowCounts 3. After the manager
 * has loaded it, three shows (one of them a banner) produce no upload and the fourth does. The
 * single upload's fields are checked against the app and the ads singleton. The stored
 * escalated-events set must then hold ACTIVATION, and a later show sends nothing.
 */
package app.ads.activation

import app.storage.MmkvStore
import com.google.gson.JsonParser
import com.obvavo.ads.AdType
import com.obvavo.ads.ObvavoAds
import com.obvavo.core.AndroidApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.TestHost.runFor
import testing.TestHost.server
import java.util.LinkedHashSet

/**
 * The channel's start has the manager fetch the threshold; interstitial shows count towards it.
 */
@RunWith(RobolectricTestRunner::class)
class VivoReportManagerTest : ServerTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun answerServer() {
            // The threshold travels as a string value under adControl; showThreshold must come out
            // as the number 3.
            server.answer("query_open_app_conf", 200,
                """{"code": 0, "msg": "ok", "data": {"adChannelGame": [], "adControl": [{"code": "vivoReportShowCounts", "value": "3"}]}}""")
        }
    }

    @Test
    fun theActivationReportGoesOutOnceAtTheServersThreshold() {
        val manager = VivoReportManager.lazyHolder.value
        assertTrue("the threshold", runFor(20_000) { manager.reportFlags and 4 != 0 })
        assertEquals(3, manager.showThreshold)

        manager.onAdShown(AdType.INTERSTITIAL_AD)
        // A banner show sits among the first three; the upload still waits until the fourth show.
        manager.onAdShown(AdType.BANNER_AD)
        manager.onAdShown(AdType.NATIVE_TEMPLATE_INTERS_AD)
        runFor(1_000)
        // Compared with an empty list, so the failure message shows any early upload's body.
        assertEquals(listOf<String>(), server.requests("upload_user_data_V3"))

        manager.onAdShown(AdType.NATIVE_INTERS_AD)
        assertTrue("the report", runFor(20_000) { server.requests("upload_user_data_V3").isNotEmpty() })
        // single() also fails if more than one upload went out.
        val report = JsonParser.parseString(server.requests("upload_user_data_V3").single()).asJsonObject
        val app = AndroidApplication.getApplication()
        assertEquals("1.0", report["appVersion"].asString)
        assertEquals("APP", report["srcType"].asString)
        assertEquals(app.packageName, report["pkgName"].asString)
        val record = report["dataList"].asJsonArray.single().asJsonObject
        assertEquals("ACTIVATION", record["cvType"].asString)
        assertEquals("oaid", record["deviceIdType"].asString)
        assertEquals(ObvavoAds.getInstance().oaid, record["deviceId"].asString)
        // The MMKV store under obvavoConf now lists ACTIVATION; the last show checks that no
        // resend follows.
        assertTrue(MmkvStore.getCached("obvavoConf").getStringSet("vivo_escalated_events", LinkedHashSet()).contains("ACTIVATION"))

        manager.onAdShown(AdType.INTERSTITIAL_VIDEO_AD)
        runFor(1_000)
        // Still one upload after a show past the threshold.
        assertEquals(1, server.requests("upload_user_data_V3").size)
    }
}
