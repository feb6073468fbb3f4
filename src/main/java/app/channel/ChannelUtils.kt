/*
 * Gathers helpers exposed to Java as static members: choosing a device identifier reader, locating
 * ZIP and APK Signing Block structures in an APK, detecting the signing scheme and channel data,
 * describing the ROM, and small coroutine, stream and ad-request utilities. isSupported builds
 * candidate readers from DeviceInfo's type and brand matches, then caches the first one that
 * reports support in `reader`. readSigningBlock needs a central-directory offset, which
 * findCentralDirOffset derives from an End of Central Directory record. getRomInfo caches its
 * MultiHandler in `romInfo` and uses getSystemProperty, which never returns an empty string, for
 * version text.
 */
package app.channel

import ad.CallbackDispatcher
import ad.LoadListener
import app.collections.DebugFlags
import app.device.DeviceInfo
import app.network.MultiHandler
import app.terms.TypedDelegate
import app.oaid.OaidResult
import app.channel.apk.ChannelResult
import app.channel.apk.SigningBlock
import app.channel.format.ApkFormatException
import app.channel.reader.ApkBlockReader
import app.channel.reader.ApkZipReader
import app.channel.rom.RomMatcher
import app.zip.ZipEndRecord
import reader.BaseReader
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.android.deviceidentifier.reader.impl.GenericSupplier
import com.android.deviceidentifier.reader.impl.HonorSupplier
import com.android.deviceidentifier.reader.impl.HuaweiOppoSupplier
import com.android.deviceidentifier.reader.impl.XiaomiVivoMeizuSupplier
import com.vivo.unionsdk.utils.LOG
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.Properties
import java.util.jar.JarEntry
import java.util.jar.JarFile
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object ChannelUtils {

    // APK Signature Scheme v2 block id
    private const val V2_BLOCK_ID = 1896449818

    /**
     * Holds the result of getRomInfo; once it is non-null, later calls return it unchanged.
     */
    @JvmField
    var romInfo: MultiHandler? = null

    /**
     * Holds the first candidate that reported support; once it is set, isSupported returns true
     * without checking again.
     */
    @JvmField
    var reader: BaseReader? = null

    @Volatile
    @JvmField
    var cachedResult: OaidResult? = null

    /**
     * Synchronized on the object, so concurrent callers cannot scan at the same time. Candidates
     * are tried in the order they are added, and the first supported one wins. A device can match
     * several conditions and collect several candidates.
     */
    @JvmStatic
    @Synchronized
    fun isSupported(context: Context?): Boolean {
        if (reader != null) {
            return true
        }
        val candidates = ArrayList<BaseReader>()
        val systemType: Int = DeviceInfo.get().type
        // A device matching this brand string also passes the next condition, so it gets two
        // candidates, and this one is tried first.
        if (RomMatcher.matches(DeviceInfo.get(), arrayOf("honor"))) {
            val supplier = HonorSupplier()
            supplier.delegate = null
            candidates.add(supplier)
        }
        if (systemType == 2 || RomMatcher.matches(DeviceInfo.get(), arrayOf("huawei"))
            || RomMatcher.matches(DeviceInfo.get(), arrayOf("honor"))) {
            candidates.add(HuaweiOppoSupplier(0))
        }
        if (systemType == 3 || RomMatcher.matches(DeviceInfo.get(),
                arrayOf("xiaomi", "redmi")
            ) || RomMatcher.matches(DeviceInfo.get(),
                arrayOf("blackShark")
            )) {
            candidates.add(XiaomiVivoMeizuSupplier(2))
        }
        if (systemType == 4 || systemType == 5 || systemType == 6
            || RomMatcher.matches(DeviceInfo.get(), arrayOf("oppo"))
            || RomMatcher.matches(DeviceInfo.get(), arrayOf("realme"))
            || RomMatcher.matches(DeviceInfo.get(), arrayOf("OnePlus"))
        ) {
            candidates.add(HuaweiOppoSupplier(1))
        }
        if (systemType == 7 || systemType == 8 || RomMatcher.matches(
                DeviceInfo.get(),
                arrayOf("vivo")
            )
        ) {
            candidates.add(XiaomiVivoMeizuSupplier(3))
        }
        if (systemType == 9 || RomMatcher.matches(DeviceInfo.get(),
                arrayOf("Meizu")
            )
        ) {
            candidates.add(XiaomiVivoMeizuSupplier(1))
        }
        RomMatcher.matches(DeviceInfo.get(), arrayOf("ZTE"))
        if (systemType == 10 || RomMatcher.matches(DeviceInfo.get(),
                arrayOf("nubia")
            )
        ) {
            val supplier = GenericSupplier(6)
            supplier.delegate = null
            candidates.add(supplier)
        }
        if (systemType == 11 || systemType == 12 || RomMatcher.matches(
                DeviceInfo.get(),
                arrayOf("Lenovo")
            ) || RomMatcher.matches(DeviceInfo.get(),
                arrayOf("motorola")
            )
        ) {
            candidates.add(GenericSupplier(5))
        }
        if (systemType == 16 || RomMatcher.matches(DeviceInfo.get(),
                arrayOf("Coolpad")
            )
        ) {
            candidates.add(GenericSupplier(1))
        }
        if (systemType == 17) {
            candidates.add(XiaomiVivoMeizuSupplier(0))
        }
        if (systemType == 18) {
            candidates.add(GenericSupplier(2))
        }
        if (systemType == 20 || RomMatcher.matches(DeviceInfo.get(),
                arrayOf("ASUS")
            )
        ) {
            candidates.add(GenericSupplier(0))
        }
        if (systemType == 22 || RomMatcher.matches(DeviceInfo.get(),
                arrayOf("Samsung")
            )
        ) {
            candidates.add(GenericSupplier(4))
        }
        // The generic fallback is added only when no condition above matched.
        if (candidates.isEmpty()) {
            candidates.add(GenericSupplier(3))
        }
        for (supplier in candidates) {
            var supported = false
            try {
                // NameNotFoundException is swallowed silently. Any other Throwable is logged only
                // when DebugFlags.enabled is set. In both cases the candidate counts as
                // unsupported and the loop moves on.
                supported = supplier.isSupported(context)
            } catch (e: PackageManager.NameNotFoundException) {
            } catch (e: Throwable) {
                val tag: String = supplier.name()
                if (DebugFlags.enabled) {
                    Log.e(
                        "DiveceIdentifier",
                        if (DebugFlags.enabled) tag + ", check identifier supported error: " else null,
                        e
                    )
                }
            }
            if (supported) {
                reader = supplier
                return true
            }
        }
        // `reader` stays null, so the next call repeats the whole scan.
        return false
    }

    /**
     * Expects the buffer positioned at the start of an End of Central Directory record. Absolute
     * reads leave that position unchanged. The size is read at +12 and the offset at +16. The
     * directory must end exactly where the record begins: with an offset of 1000 and a size of
     * 200, eocdOffset must be 1200.
     */
    @JvmStatic
    @Throws(ApkFormatException::class)
    fun findCentralDirOffset(
        buffer: ByteBuffer,
        eocdOffset: Long
    ): Long {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw IllegalArgumentException("ByteBuffer byte order must be little endian")
        }
        // Masking reads the 32-bit field as unsigned, so a stored -1 becomes 4294967295 instead of
        // a negative offset.
        val cdStartOffset: Long = buffer.getInt(buffer.position() + 16).toLong() and 0xffffffffL
        if (cdStartOffset >= eocdOffset) {
            throw ApkFormatException(
                "ZIP Central Directory offset out of range: $cdStartOffset. ZIP End of Central Directory offset: $eocdOffset"
            )
        }
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw IllegalArgumentException("ByteBuffer byte order must be little endian")
        }
        val cdSizeBytes: Long = buffer.getInt(buffer.position() + 12).toLong() and 0xffffffffL
        if (cdStartOffset + cdSizeBytes != eocdOffset) {
            throw ApkFormatException("ZIP Central Directory is not immediately followed by End of Central Directory")
        }
        return cdStartOffset
    }

    /**
     * Files shorter than 22 bytes cannot hold the record and fail at once. The lookup with 0xFFFF
     * runs only when the lookup with 0 finds nothing.
     */
    @JvmStatic
    @Throws(IOException::class, ApkFormatException::class)
    fun findEocdRecord(apk: RandomAccessFile): ZipEndRecord {
        var result: ZipEndRecord? = null
        val fileSize: Long = apk.length()
        if (fileSize >= 22) {
            result = ApkZipReader.findZipEndRecord(apk, 0)
            if (result == null) {
                result = ApkZipReader.findZipEndRecord(apk, 0xFFFF)
            }
        }
        if (result == null) {
            throw ApkFormatException("Not an APK file: ZIP End of Central Directory record not found")
        }
        return result
    }

    /**
     * The block sits right before the central directory. Its 24-byte footer holds an 8-byte size
     * and then the 16-byte magic. When no pair carries blockID, the returned SigningBlock keeps
     * its default field values.
     */
    @JvmStatic
    @Throws(IOException::class, ApkFormatException::class)
    fun readSigningBlock(
        apk: RandomAccessFile,
        centralDirOffset: Long,
        blockID: Int
    ): SigningBlock {
        val signingBlock = SigningBlock()
        // 32 is the smallest room that fits the 8-byte leading size plus the 24-byte footer.
        if (centralDirOffset < 32) {
            throw ApkFormatException(
                "APK too small for APK Signing Block. ZIP Central Directory offset: $centralDirOffset"
            )
        }
        val footer = ByteBuffer.allocate(24)
        footer.order(ByteOrder.LITTLE_ENDIAN)
        apk.seek(centralDirOffset - footer.capacity())
        apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity())
        // Footer magic of the APK Signing Block
        if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
            throw ApkFormatException("No APK Signing Block before ZIP Central Directory")
        }
        val apkSigBlockSizeInFooter = footer.getLong(0)
        // The size must at least cover the footer, and its upper limit keeps size + 8 inside Int
        // range.
        if (apkSigBlockSizeInFooter < footer.capacity() || apkSigBlockSizeInFooter > 2147483639) {
            throw ApkFormatException("APK Signing Block size out of range: $apkSigBlockSizeInFooter")
        }
        // The stored size excludes the leading 8-byte size field. A footer size of 4088 gives 4096
        // in total, so with the central directory at 10000 the block starts at 5904.
        val totalSize = (apkSigBlockSizeInFooter + 8).toInt()
        val apkSigBlockOffset = centralDirOffset - totalSize
        if (apkSigBlockOffset < 0) {
            throw ApkFormatException("APK Signing Block offset out of range: $apkSigBlockOffset")
        }
        signingBlock.blockOffset = apkSigBlockOffset
        //签名块第一个“区块头”8个字节：区块大小，这个值和footer部分"区块大小"相同
        val header = ByteBuffer.allocate(12)
        header.order(ByteOrder.LITTLE_ENDIAN)
        apk.seek(apkSigBlockOffset)
        apk.readFully(header.array(), header.arrayOffset(), header.capacity())
        val outerSize = header.getLong(0)
        if (outerSize != apkSigBlockSizeInFooter) throw ApkFormatException(
            "APK Signing Block sizes in header and footer do not match: $outerSize vs $apkSigBlockSizeInFooter"
        )
        // Pairs run from just after the leading size up to the footer.
        var pairStart = apkSigBlockOffset + 8
        val pairsEnd = centralDirOffset - footer.capacity()
        while (pairStart < pairsEnd) {
            // 解析每个键值对： 8字节区块大小，4字节被签名区块ID，字节字符数组
            header.clear()
            apk.seek(pairStart)
            apk.readFully(header.array(), header.arrayOffset(), header.capacity())
            val pairSize = header.getLong()
            // A pair length counts its 4-byte id and value but not its own 8 bytes. It must fit in
            // what remains before the footer, or parsing stops with an exception.
            if (pairSize < 4 || pairSize > pairsEnd - pairStart - 8) {
                throw ApkFormatException("APK Signing Block entry size out of range: $pairSize")
            }
            val id = header.getInt()
            if (id != blockID) {
                // A pair at 5912 with length 20 puts the next pair at 5940.
                pairStart += pairSize + 8
                continue
            }
            signingBlock.pairOffset = pairStart
            // For the v2 id only the pair's position is recorded. Its value is not read.
            if (V2_BLOCK_ID == blockID) {
                break
            }
            val value = ByteBuffer.allocate((pairSize - 4).toInt())
            header.order(ByteOrder.LITTLE_ENDIAN)
            apk.seek(pairStart + 12)
            apk.readFully(value.array(), value.arrayOffset(), value.capacity())
            // The value bytes after the 12-byte pair header are decoded with the default charset,
            // which is UTF-8 on Android.
            signingBlock.value = String(value.array())
            // With pairSize 20 this is 28. A footer size of 4088 then gives dataSize 4060, and a
            // central directory at 10000 gives footerOffset 9972.
            signingBlock.dataOffset = pairSize + 8
            //除去区块大小8byte
            signingBlock.dataSize = apkSigBlockSizeInFooter - signingBlock.dataOffset
            signingBlock.footerOffset = centralDirOffset - signingBlock.dataOffset
            break
        }
        return signingBlock
    }

    /**
     * Returns 2 when a v2 pair is found without error, 1 when the JAR has a manifest and some .SF
     * entry, and -1 otherwise. A failure in the first check is printed and then falls through to
     * the JAR check.
     */
    @JvmStatic
    fun getChannelMode(inputFile: File, packageName: String): Int {
        try {
            val signingBlock = ApkBlockReader.readBlock(
                inputFile,
                V2_BLOCK_ID
            )
            if (signingBlock.pairOffset > 0 && signingBlock.error == null) {
                LOG.d(
                    "ChannelUnit", "getMode pkg " + packageName +
                            ", type V2"
                )
                return 2
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // use() closes the JarFile even on the early return of 1.
            JarFile(inputFile).use { jarFile ->
                val jarEntry = jarFile.getJarEntry("META-INF/MANIFEST.MF")
                val enumEntries = jarFile.entries()
                var signatureEntry: JarEntry? = null
                // The search stops at the first entry ending in .SF, wherever it sits in the
                // archive.
                while (enumEntries.hasMoreElements()) {
                    val jarEntryName = enumEntries.nextElement()
                    if (jarEntryName.name.endsWith(".SF")) {
                        signatureEntry = jarFile.getJarEntry(jarEntryName.name)
                        break
                    }
                }
                if (jarEntry != null && signatureEntry != null) {
                    LOG.d(
                        "ChannelUnit", "getMode pkg " + packageName +
                                ", type V1"
                    )
                    return 1
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        LOG.d("ChannelUnit", "getMode pkg $packageName, cannot find mode")
        return -1
    }

    /**
     * The ZIP-based reader is tried first, then the signing-block pair with its own id. The first
     * valid result is returned as is. When both fail, an empty result comes back, and error holds
     * the later exception, because the second overwrites the first.
     */
    @JvmStatic
    fun readChannelInfo(inputFile: File, packageName: String): ChannelResult {
        val result = ChannelResult()
        try {
            val zipResult = ApkZipReader.readZipChannel(inputFile)
            if (zipResult.isValid) {
                return zipResult
            }
        } catch (e: Exception) {
            result.error = e
        }
        try {
            val blockResult = ApkBlockReader.readBlock(
                inputFile,
                -2012129793
            )
            if (blockResult.isValid) {
                return blockResult
            }
        } catch (e: Exception) {
            result.error = e
        }
        LOG.d("ChannelUnit", "read channel $packageName, info EmptyChannel")
        return result
    }

    @JvmStatic
    fun getRomInfo(): MultiHandler {
        var manufacturer = "unknown"
        val cachedRomInfo = romInfo
        if (cachedRomInfo != null) {
            return cachedRomInfo
        }
        val currentRomInfo = MultiHandler(1)
        // The cache is set before its fields are filled in below.
        romInfo = currentRomInfo
        var brand: String
        try {
            val value = Build.BRAND
            brand = if (!TextUtils.isEmpty(value)) value.lowercase() else "unknown"
        } catch (e: Throwable) {
            brand = "unknown"
        }
        try {
            val value = Build.MANUFACTURER
            if (!TextUtils.isEmpty(value)) {
                manufacturer = value.lowercase()
            }
        } catch (e: Throwable) {
        }
        // 获取 emui 版本号，将 vendor 设置为 huawei
        if (containsAnyOf(brand, manufacturer, "huawei")) {
            currentRomInfo.target = "huawei"
            val emui = getSystemProperty("ro.build.version.emui")
            // Only the part after the first underscore is kept: "abc_10.1.0" gives "10.1.0".
            // Trailing empty pieces are dropped, so "abc_" splits to one piece and is kept whole.
            val split = emui.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (split.size > 1) {
                currentRomInfo.original = split[1]
            } else {
                currentRomInfo.original = emui
            }
            return currentRomInfo
        }
        // 获取 vivo os 版本号，将 vendor 设置为 vivo
        if (containsAnyOf(brand, manufacturer, "vivo")) {
            currentRomInfo.target = "vivo"
            currentRomInfo.original = getSystemProperty("ro.vivo.os.build.display.id")
            return currentRomInfo
        }
        // 获取小米 os 版本号，将 vendor 设置为 xiaomi
        if (containsAnyOf(brand, manufacturer, "xiaomi")) {
            currentRomInfo.target = "xiaomi"
            currentRomInfo.original = getSystemProperty("ro.build.version.incremental")
            return currentRomInfo
        }
        // 获取 oppo os 版本号，将 vendor 设置为 oppo
        if (containsAnyOf(brand, manufacturer, "oppo")) {
            currentRomInfo.target = "oppo"
            currentRomInfo.original = getSystemProperty("ro.build.version.opporom")
            return currentRomInfo
        }
        // With no known brand, the name is the lowercased manufacturer or "unknown", and the
        // version falls through to Build.DISPLAY.
        currentRomInfo.target = manufacturer
        currentRomInfo.original = getSystemProperty("")
        return currentRomInfo
    }

    // Tries getprop first, then build.prop, then SystemProperties below API 28, then Build.DISPLAY.
    @JvmStatic
    fun getSystemProperty(propName: String): String {
        var result = ""
        if (!TextUtils.isEmpty(propName)) {
            var line = ""
            var input: BufferedReader? = null
            var p: Process? = null
            try {
                p = Runtime.getRuntime().exec("getprop $propName")
                input = BufferedReader(
                    InputStreamReader(p.inputStream),
                    1024
                )
                line = input.readLine() ?: ""
            } catch (ex: IOException) {
                line = ""
            } finally {
                if (input != null) {
                    try {
                        input.close()
                    } catch (e: IOException) {
                        // ignore
                    }
                }
                p?.destroy()
            }
            if (TextUtils.isEmpty(line)) {
                line = ""
                try {
                    val prop = Properties()
                    FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { prop.load(it) }
                    line = prop.getProperty(propName, "")
                } catch (e: Exception) {
                }
                if (TextUtils.isEmpty(line) && Build.VERSION.SDK_INT < 28) {
                    try {
                        val c = Class.forName("android.os.SystemProperties")
                        val get = c.getMethod("get", String::class.java, String::class.java)
                        result = get.invoke(c, propName, "") as String
                    } catch (e: Exception) {
                    }
                } else {
                    result = line
                }
            } else {
                result = line
            }
        }
        if (TextUtils.isEmpty(result) || "unknown" == result) {
            try {
                val s = Build.DISPLAY
                if (!TextUtils.isEmpty(s)) {
                    result = s.lowercase(Locale.getDefault())
                }
            } catch (e: Throwable) {
            }
        }
        return if (TextUtils.isEmpty(result)) "unknown" else result
    }

    /**
     * Matching is by case-sensitive substring, so callers pass lowercased text. With no options,
     * the result is false.
     */
    @JvmStatic
    fun containsAnyOf(
        brand: String,
        manufacturer: String,
        vararg options: String
    ): Boolean {
        for (option in options) {
            if (brand.contains(option) || manufacturer.contains(option)) {
                return true
            }
        }
        return false
    }

    /**
     * delegate.target must itself be a TypedDelegate whose target is a HashMap, or the casts throw
     * ClassCastException. The listener is wrapped in a CallbackDispatcher and handed to
     * DebugFlags.bridge under the "loadAd" name.
     */
    @JvmStatic
    fun requestAd(delegate: TypedDelegate, listener: LoadListener) {
        val dispatcher = CallbackDispatcher(listener, 1)
        DebugFlags.bridge.apply(
            arrayOf<Any>("loadAd", arrayOf<Any>((delegate.target as TypedDelegate).target as HashMap<*, *>, dispatcher))
        )
    }

    /**
     * Removing an element's own key leaves an empty context. Any other key leaves the element as
     * it is.
     */
    @JvmStatic
    fun minusKey(
        element: CoroutineContext.Element,
        key: CoroutineContext.Key<*>
    ): CoroutineContext =
        if (element.key == key) EmptyCoroutineContext else element

    /**
     * Returns the element only when its own key is asked for.
     */
    @JvmStatic
    fun getElementByKey(
        element: CoroutineContext.Element,
        key: CoroutineContext.Key<*>
    ): CoroutineContext.Element? {
        if (element.key == key) {
            return element
        }
        return null
    }

    /**
     * Reads until read() returns -1 and does not close the stream, which stays with the caller.
     * The starting capacity is the larger of 8192 and available().
     */
    @JvmStatic
    fun readBytes(stream: InputStream): ByteArray {
        val output = ByteArrayOutputStream(maxOf(8192, stream.available()))
        val buffer = ByteArray(8192)
        var read = stream.read(buffer)
        while (read >= 0) {
            output.write(buffer, 0, read)
            read = stream.read(buffer)
        }
        return output.toByteArray()
    }
}
