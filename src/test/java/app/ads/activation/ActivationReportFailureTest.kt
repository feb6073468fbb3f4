/*
 * Checks that an activation report the server refuses ends as a failure and is never sent again. A
 * listener collects the adAction value of each vivo_report event. The test waits until the manager
 * has its threshold of 2, then shows two interstitials to cross it. A third show afterwards must
 * add no events and no second upload.
 */
package app.ads.activation

import com.obvavo.ads.AdType
import com.obvavo.core.tool.MapWrapper
import events.EventSink
import listener.ListenerHub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.TestHost.runFor
import testing.TestHost.server
import java.util.Collections

/**
 * A report that the server refuses: the store marked ACTIVATION before it went out, so it is not
 * sent again.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationReportFailureTest : ServerTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun answerServer() {
            // A body with code 1 still comes with HTTP 200, so the manager receives an answer that
            // refuses the report and takes the failure path.
            server.answer("upload_user_data_V3", 200, """{"code": 1, "message": "refused"}""")
        }
    }

    @Test
    fun aRefusedReportEndsAsAFailureAndIsNotSentAgain() {
        // Synchronized because the polling loop reads and copies this list while the events may be
        // added elsewhere.
        val actions = Collections.synchronizedList(mutableListOf<Any?>())
        ListenerHub.instance.listeners["test"] = object : EventSink {
            override fun init() {}
            override fun onEvent(key: String) {}
            override fun onEventObject(key: String, mapWrapper: MapWrapper) { if (key == "vivo_report") actions += mapWrapper.getAll()["adAction"] }
            override fun onEvent(key: String, value: String) {}
            override fun onEvent(adType: String, adStatus: Int, errorMsg: String, adSpace: Int, adPlatformErrorMsg: String) {}
        }
        val manager = VivoReportManager.lazyHolder.value
        // Waits up to 20 s for bit 4 of reportFlags, which the message names the threshold, before
        // any show is counted.
        assertTrue("the threshold", runFor(20_000) { manager.reportFlags and 4 != 0 })
        assertEquals(2, manager.showThreshold)

        manager.onAdShown(AdType.INTERSTITIAL_AD)
        manager.onAdShown(AdType.INTERSTITIAL_AD)
        assertTrue("the failure", runFor(20_000) { "report:failed" in actions })
        // Compared as a set, so only which steps happened matters, not their order or repeats.
        assertEquals(setOf("report", "report:valid", "sendData", "sendData:onError", "report:failed"), actions.toSet())

        // The snapshot after the failure, which the third show must leave unchanged after a second
        // of idling.
        val before = actions.toList()
        manager.onAdShown(AdType.INTERSTITIAL_AD)
        runFor(1_000)
        assertEquals(before, actions.toList())
        assertEquals(1, server.requests("upload_user_data_V3").size)
    }
}
