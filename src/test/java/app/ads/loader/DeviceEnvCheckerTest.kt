/*
 * Checks DeviceEnvChecker.checkDeviceEnvironment against control configs built on the spot and
 * device states set through Robolectric shadows. Before each test the app is made non-debuggable,
 * the SIM is set ready and a listener records each deviceEnvInfo value. Every check that runs
 * reports one 13-character string. The recorded list therefore shows how many checks ran and what
 * they found. A debuggable app reports nothing.
 */
package app.ads.loader

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.gson.Gson
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import com.obvavo.core.AndroidApplication
import com.obvavo.core.tool.MapWrapper
import events.EventSink
import listener.ListenerHub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The check on a device as Robolectric sets it up: switches from the server's control config (0
 * turns a block on, as does a switch the config lacks), conditions from the device.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceEnvCheckerTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = AndroidApplication.getApplication()
    /**
     * JUnit builds a new instance per test, so this starts empty each time.
     */
    private val reported = mutableListOf<String>()

    @Before
    fun listen() {
        // Clears FLAG_DEBUGGABLE, because a debuggable app is not checked, as the second test
        // shows.
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        // A ready SIM is the baseline, so only the steps that set it absent meet the no-SIM block.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(TelephonyManager.SIM_STATE_READY)
        // Stored under the key test in the shared hub map, replacing the sink of any earlier test.
        ListenerHub.instance.listeners["test"] = object : EventSink {
            override fun init() {}
            override fun onEvent(key: String) {}
            override fun onEventObject(key: String, mapWrapper: MapWrapper) {}
            override fun onEvent(key: String, value: String) { if (key == "deviceEnvInfo") reported += value }
            override fun onEvent(adType: String, adStatus: Int, errorMsg: String, adSpace: Int, adPlatformErrorMsg: String) {}
        }
    }

    /**
     * Builds a config through Gson from code/value pairs. For example, conf("blockNoSim" to "0")
     * gives {"code": 0, "data": {"adControl": [{"code": "blockNoSim", "value": "0"}]}}. conf()
     * gives an empty adControl list that still has data.
     */
    private fun conf(vararg controls: Pair<String, String>): ObvavoAdNetworkConf = Gson().fromJson(
        """{"code": 0, "data": {"adControl": [${controls.joinToString { """{"code": "${it.first}", "value": "${it.second}"}""" }}]}}""",
        ObvavoAdNetworkConf::class.java
    )

    @Test
    fun aBlockThatIsOnAndMetBlocksAndTheLaterChecksDontRun() {
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        // No SIM with blockNoSim at 0 blocks; its report is the first string asserted at the end.
        assertTrue(DeviceEnvChecker.checkDeviceEnvironment(conf("blockNoSim" to "0")))

        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(TelephonyManager.SIM_STATE_READY)
        // The emulator fingerprint, a connected VPN network and a sticky USB_STATE broadcast with
        // adb true together meet the emulator, VPN and ADB conditions.
        ShadowBuild.setFingerprint("generic/sdk_phone/emulator")
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setNetworkInfo(
            ConnectivityManager.TYPE_VPN,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED)
        )
        app.sendStickyBroadcast(Intent("android.hardware.usb.action.USB_STATE").putExtra("adb", true))
        // The no-SIM and emulator blocks are off and the VPN block is on and met, so this check
        // blocks; its report is the second string.
        assertTrue(DeviceEnvChecker.checkDeviceEnvironment(conf("blockNoSim" to "1", "blockEmulator" to "1", "blockVPN" to "0", "blockADB" to "0")))

        // The ADB block is off: the check goes on to the developer options, which the config lacks.
        Settings.Global.putInt(app.contentResolver, "development_settings_enabled", 1)
        // Every block the config names is off, yet the check still blocks; its report is the third
        // string.
        assertTrue(DeviceEnvChecker.checkDeviceEnvironment(conf("blockNoSim" to "1", "blockEmulator" to "1", "blockVPN" to "1", "blockADB" to "1")))

        // One report per check, in call order, each compared as a whole string.
        assertEquals(listOf("1000000000011", "1000000111000", "1001110101000"), reported)
    }

    @Test
    fun aDebugBuildOrAConfigWithoutDataIsNotBlocked() {
        // A debuggable app with an empty control list is not blocked and reports nothing.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertFalse(DeviceEnvChecker.checkDeviceEnvironment(conf()))
        assertEquals(listOf<String>(), reported)

        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        // A config without data (code 1 only) is not blocked even with the SIM absent, yet one
        // report of all zeros is still sent.
        assertFalse(DeviceEnvChecker.checkDeviceEnvironment(Gson().fromJson("""{"code": 1}""", ObvavoAdNetworkConf::class.java)))
        assertEquals(listOf("0000000000000"), reported)
    }
}
