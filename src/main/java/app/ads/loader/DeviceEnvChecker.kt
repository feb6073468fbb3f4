/*
 * Decides whether ads should be blocked in the current device environment and reports a 13-bit
 * bitmap of what it found. Checks run in a fixed nested order: SIM, emulator, VPN, ADB, developer
 * options, then root. Each check sets one bit when its config switch is on and the next bit when
 * the condition is present. The first check with both bits set ends the chain, so later bits stay
 * zero. Switches are read from the network config's adControl list through controlFlag.
 */
package app.ads.loader

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.TelephonyManager
import app.collections.DebugFlags
import com.obvavo.ads.core.conf.AdControlDTO
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import com.obvavo.core.AndroidApplication
import com.obvavo.core.statistics.ReportEventFactory
import java.io.File

/**
 * 设备环境安全检测器
 * 负责 SIM、模拟器、VPN、ADB、开发者选项、Root 检测，并以 13 位位图上报检测结果
 */
object DeviceEnvChecker {

    val envHolder = lazy(AdFactoryProvider.PROVIDER_5)

    /**
     * 读取广告控制项：配置值为 0 时返回 true；缺失或解析失败时同样返回 true
     */
    private fun controlFlag(adControl: List<AdControlDTO>?, code: String): Boolean {
        return try {
            // `first` throws NoSuchElementException when no entry has this code, and the catch
            // turns that into true.
            adControl!!.first { it.code == code }.value.toInt() == 0
        } catch (t: Throwable) {
            true
        }
    }

    /**
     * 设备环境检测：某一项拦截开关开启且对应环境命中时返回 true，并上报检测位图
     */
    fun checkDeviceEnvironment(networkConf: ObvavoAdNetworkConf): Boolean {
        // Debug builds skip every check and send no report.
        if (AndroidApplication.isDebug()) {
            return false
        }
        var flags = 0
        val result = try {
            val adControl = networkConf.data.adControl
            val blockNoSim = controlFlag(adControl, "blockNoSim")
            val tm = AndroidApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simReady = tm.simState == TelephonyManager.SIM_STATE_READY
            // Example: with blockNoSim true and no ready SIM, flags becomes 3 and none of the
            // nested checks run.
            if (blockNoSim) flags = flags or 1
            if (!simReady) flags = flags or 2
            // blocked starts true and only the innermost root check can clear it, so it stays true
            // exactly when some stage has both its switch and its hit set.
            var blocked = true
            if (!blockNoSim || simReady) {
                val blockEmu = controlFlag(adControl, "blockEmulator")
                val emuEnabled = DebugFlags.isEmulator()
                if (blockEmu) flags = flags or 4
                if (emuEnabled) flags = flags or 8
                if (!blockEmu || !emuEnabled) {
                    val blockVpn = controlFlag(adControl, "blockVPN")
                    val application: Context = AndroidApplication.getApplication()
                    val vpnConnected = try {
                        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        cm.getNetworkInfo(ConnectivityManager.TYPE_VPN)?.isConnected ?: false
                    } catch (t: Throwable) { false }
                    if (blockVpn) flags = flags or 16
                    if (vpnConnected) flags = flags or 32
                    if (!blockVpn || !vpnConnected) {
                        val blockAdb = controlFlag(adControl, "blockADB")
                        val adbContext: Context = AndroidApplication.getApplication()
                        val adbEnabled = try {
                            // registerReceiver with a null receiver returns the sticky USB_STATE
                            // intent. A null result fails the `!!` and is treated as ADB off.
                            val intent = adbContext.registerReceiver(null, IntentFilter("android.hardware.usb.action.USB_STATE").also { it.addAction("android.hardware.usb.action.USB_STATE") })!!
                            intent.getBooleanExtra("adb", false)
                        } catch (t: Throwable) { false }
                        if (blockAdb) flags = flags or 64
                        if (adbEnabled) flags = flags or 128
                        if (!blockAdb || !adbEnabled) {
                            val blockDev = controlFlag(adControl, "blockDevelopment")
                            val devEnabled = Settings.Global.getInt(AndroidApplication.getApplication().contentResolver, "development_settings_enabled", 0) > 0
                            if (blockDev) flags = flags or 256
                            if (devEnabled) flags = flags or 512
                            if (!blockDev || !devEnabled) {
                                val blockRoot = controlFlag(adControl, "blockRoot")
                                val paths = arrayOf("/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/system/sbin/", "/usr/bin/", "/vendor/bin/")
                                var found = false
                                for (p in paths) {
                                    // Root counts as found when a file named su exists in any
                                    // listed directory; the loop stops at the first match.
                                    if (File("${p}su").exists()) { found = true; break }
                                }
                                if (blockRoot) flags = flags or 1024
                                if (found) flags = flags or 2048
                                if (!blockRoot || !found) blocked = false
                            }
                        }
                    }
                }
            }
            blocked
        } catch (t: Throwable) {
            // Any exception counts as not blocked, but the bits set before the exception are still
            // reported.
            false
        }
        // Bit 4096 marks a blocked result. Example: flags 3 with a blocked result gives 4099,
        // reported as "1000000000011".
        val reportedFlags = if (result) flags or 4096 else flags
        val binary = Integer.toBinaryString(reportedFlags)
        var padded = binary
        // Left-pads with zeros to 13 characters so every report has one character per bit, e.g.
        // flags 5 becomes "0000000000101".
        while (padded.length < 13) { padded = "0$padded" }
        ReportEventFactory.make().onEvent("deviceEnvInfo", padded)
        return result
    }
}
