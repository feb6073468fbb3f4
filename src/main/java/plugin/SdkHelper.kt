/*
 * Gathers static helpers for an ad SDK host: loading a plugin object by class name, RSA-encrypting
 * bytes with a Base64 public key, reading and caching an OAID result, resolving resource ids, and
 * packing durations into a shifted Long. The plugin path runs from loadPluginInstance through
 * isPluginAvailable, which checks pluginEnabled and then LightApp's plugin mode. getOaidInfo reads
 * appContext, so that field must be set before its first call. It shares ChannelUtils' cached
 * result and reader under a lock on that class. toNanosSaturated uses encodeShiftedValue to tag
 * its out-of-range branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package plugin

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.ads.loader2.AdLoader
import app.channel.ChannelUtils
import app.collections.DebugFlags
import app.oaid.AdManager
import app.network.MultiHandler
import app.oaid.OaidResult
import ads.init.NativeAdHelper
import cn.gravity.android.utils.GELog
import cn.gravity.android.utils.a_2
import cn.gravity.android.utils.e_2
import com.obvavo.ads.factory3.AdFactory
import com.vivo.adloadsdk.LightApp
import com.vivo.mobilead.util.VADLog
import com.vivo.mobilead.utils.ReflectUtils
import crypto.Base64Decoder
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import javax.crypto.Cipher
import org.json.JSONObject
import kotlin.time.DurationUnit

object SdkHelper {

    var lastSyncTime: Long = -1L

    /**
     * Context that getOaidInfo passes to ChannelUtils; it stays null until a caller assigns it.
     */
    var appContext: Context? = null

    @JvmStatic
    fun loadPluginInstance(context: Application?): Any? {
        try {
            // The plugin class is loaded only when isPluginAvailable is true, so a disabled flag
            // or non-plugin mode goes straight to the reflective fallback.
            val pluginClass = if (isPluginAvailable()) {
                LightApp.getInstance().loadPluginClass(
                    context,
                    "com.vivo.mobilead.adinterface.PluginInterfaceImpl",
                )
            } else {
                null
            }

            // If no plugin class was loaded, the same class name is instantiated through
            // ReflectUtils instead; any Throwable from either path is printed, and the method
            // returns null.
            return pluginClass?.newInstance() ?: ReflectUtils.newInstance(
                "com.vivo.mobilead.adinterface.PluginInterfaceImpl",
            )
        } catch (e: Throwable) {
            VADLog.print(e)
        }

        return null
    }

    @JvmStatic
    fun rsaEncrypt(publicKey: String?, data: ByteArray?): String? {
        // A null or empty key returns null before any crypto work is done.
        if (TextUtils.isEmpty(publicKey)) {
            GELog.i("GravityEngine.TAEncryptUtils", "PublicKey is null.")
            return null
        }

        try {
            // The key string must be Base64 of an X.509-encoded RSA public key. Any decode, key or
            // cipher exception is logged below, and the method returns null rather than throwing.
            val decoded = Base64Decoder.decode(publicKey!!)
            val spec = X509EncodedKeySpec(decoded)
            val keyFactory = KeyFactory.getInstance("RSA")
            val pubKey = keyFactory.generatePublic(spec)

            // 2. 初始化加密器（关键模式配置）
            val cipher: Cipher = Cipher.getInstance("RSA/None/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, pubKey)
            val encryptedBytes = cipher.doFinal(data)

            // The encrypted bytes go through a_2.a and become a String in the platform default
            // charset.
            return String(a_2.a(encryptedBytes))
        } catch (e: Exception) {
            GELog.d("GravityEngine.TAEncryptUtils", "AES加密失败:" + e.message)
        }

        return null
    }

    fun isPluginAvailable(): Boolean {
        // The volatile flag is checked first, so turning it off skips the initialization step and
        // the LightApp query.
        if (!SdkHelper.pluginEnabled) {
            return false
        }

        if (NativeAdHelper.initialized == null) {
            // Double-checked locking on NativeAdHelper's class sets initialized once, and later
            // calls skip the lock.
            synchronized(NativeAdHelper::class.java) {
                if (NativeAdHelper.initialized == null) {
                    try {
                        NativeAdHelper.initialized = true
                    } catch (e1: ClassNotFoundException) {
                        NativeAdHelper.initialized = false
                    }
                }
            }
        }

        if (!NativeAdHelper.initialized!!) {
            return false
        }
        return LightApp.getInstance().isPluginMode()
    }

    // 直接判断 JSON 是否满足加密格式的三个字段
    @JvmStatic
    fun hasEncryptedFields(json: JSONObject): Boolean {
        // Exactly three keys are required, so an object that has ekey, pkv and payload plus any
        // other key returns false.
        return json.length() == 3 &&
            json.has("ekey") &&
            json.has("pkv") &&
            json.has("payload")
    }

    /**
     * An empty range passes: (2, 2, 5) throws nothing. (2, 5, 4) throws IndexOutOfBoundsException,
     * and (3, 2, 5) throws IllegalArgumentException.
     */
    fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }

        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    @Volatile
    var pluginEnabled: Boolean = true

    /**
     * Shifts left one bit and sets the low bit. For example, 5 becomes 11.
     */
    fun encodeShiftedValue(value: Long): Long = (value shl 1) or 1L

    fun getDrawableId(context: Context, drawableName: String): Int {
        // Android's getIdentifier returns 0 when no resource of that name exists in the app
        // package.
        return context.resources
            .getIdentifier(drawableName, "drawable", context.packageName)
    }

    fun getViewId(context: Context, idName: String): Int {
        return context.resources
            .getIdentifier(idName, "id", context.packageName)
    }

    @JvmStatic
    fun getAdFactory(): AdFactory {
        // The lazy value is created on first access and shared by later calls.
        return AdFactory.instanceLazy.value
    }

    @JvmStatic
    fun getDefaultConfig(): AdLoader {
        return AdLoader.instanceLazy.value
    }

    @JvmStatic
    fun getInitFlag(): AtomicBoolean {
        return AdFactory.initFlagLazy.value
    }

    // Reads the OAID; a cached result with a non-zero code is read again on the next call.
    @JvmStatic
    fun getOaidInfo(): OaidResult {
        val context = SdkHelper.appContext
        // The whole check, read and cache sequence runs under the ChannelUtils class lock, so
        // concurrent callers do not read at the same time. The returns inside the block leave the
        // function and release the lock.
        val cached = synchronized(ChannelUtils::class.java) {
            if (ChannelUtils.cachedResult == null || ChannelUtils.cachedResult!!.code != 0) {
                if (DebugFlags.enabled) {
                    Log.i("DiveceIdentifier", "read OAID start")
                }
                if (ChannelUtils.isSupported(context)) {
                    val reader = ChannelUtils.reader!!
                    // Reader fields are reset before each read so that values from an earlier read
                    // cannot leak into this result.
                    reader.state = -1
                    reader.message = null
                    reader.error = null
                    reader.oaid = null
                    try {
                        reader.read(context)
                    } catch (e: Throwable) {
                        // A thrown read is recorded as state 3 with its exception, and the code
                        // then caches it like any other failure.
                        reader.state = 3
                        reader.error = e
                    }
                    val state = ChannelUtils.reader!!
                    var resultCode = state.state
                    val errorMsg = state.message
                    val error = state.error
                    val oaid = state.oaid
                    if (resultCode == 0) {
                        // An empty or all-zero OAID counts as invalid
                        if (TextUtils.isEmpty(oaid) || TextUtils.isEmpty(oaid) ||
                            Pattern.matches("^[0]+-[0]+-[0]+-[0]+-[0]+$", oaid) ||
                            Pattern.matches("^[0]+$", oaid)
                        ) {
                            // A read that reports success but gives an empty or all-zero id is
                            // stored with code 4. Because the code is non-zero, the next call
                            // reads again.
                            resultCode = 4
                        }
                    } else {
                        val args = arrayOf<Any?>(resultCode, errorMsg)
                        val logEnabled = DebugFlags.enabled
                        if (logEnabled) {
                            Log.e(
                                "DiveceIdentifier",
                                if (logEnabled) String.format("read OAID fail: resultCode = %d, errorMsg = %s", *args) else null,
                                error,
                            )
                        }
                    }
                    // The reader is cleared after one read, and only the cached result remains.
                    ChannelUtils.cachedResult = OaidResult(resultCode, oaid)
                    ChannelUtils.reader = null
                    return ChannelUtils.cachedResult!!
                }
                // An unsupported device caches code -1. Since that is non-zero, every later call
                // checks support again.
                ChannelUtils.cachedResult = OaidResult(-1, null)
                return ChannelUtils.cachedResult!!
            }
            ChannelUtils.cachedResult!!
        }
        return cached
    }

    fun runWithTimeout(block: MultiHandler): Boolean {
        val isTimeout = booleanArrayOf(false)
        // The one-element array is handed to the task. Only a write to its element through that
        // reference can end the wait early.
        val task = e_2(5, block, isTimeout)

        Thread(task).start()

        val start = System.currentTimeMillis()
        // The calling thread spins for up to 3000 ms and returns false if the flag is still unset.
        while (!isTimeout[0] && System.currentTimeMillis() - start <= 3000) {
            // Busy wait
        }

        return isTimeout[0]
    }

    fun toNanosSaturated(duration: Long, unit: DurationUnit): Long {
        val nanosUnit = DurationUnit.NANOSECONDS.timeUnit
        val MAX_NANOS = unit.timeUnit.convert(
            4611686018426999999L,
            nanosUnit,
        )

        // In range, the result is nanoseconds shifted left with a clear low bit. For example, 2
        // MILLISECONDS gives 2,000,000 ns, and shifted left that is 4,000,000.
        return if (-MAX_NANOS <= duration && duration <= MAX_NANOS) {
            nanosUnit.convert(duration, unit.timeUnit) shl 1
        } else {
            // Out of range, the duration is converted to milliseconds and passed through
            // AdManager.adjustDuration, and the result is then tagged with a set low bit.
            encodeShiftedValue(
                AdManager.adjustDuration(
                    DurationUnit.MILLISECONDS.timeUnit.convert(
                        duration,
                        unit.timeUnit,
                    ),
                ),
            )
        }
    }
}
