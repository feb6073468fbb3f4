/*
 * Checks ChannelUtils' channel reading and signing-scheme detection on APK files built in memory,
 * plus the OAID lookup on a Huawei ROM. Helpers write a minimal zip and wrap id-value pairs into
 * an APK Signing Block. They splice the block in before the central directory and move the end
 * record's directory offset to match. The tests cover a channel read from the block with its
 * offset and scheme 2, and scheme 1 for META-INF signature entries. They also cover -1 with an
 * ApkFormatException for a plain zip, and a not-an-APK error for plain text.
 */
package app.channel

import android.app.Application
import app.channel.apk.SigningBlock
import app.channel.format.ApkFormatException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import plugin.SdkHelper
import reader.BaseReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** ChannelUtils logs through android.util.Log: it runs on Robolectric, without the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelUtilsTest {
    /**
     * The temporary file is deleted when the JVM exits.
     */
    private fun file(bytes: ByteArray) =
        File.createTempFile("channel", ".apk").apply { deleteOnExit(); writeBytes(bytes) }

    private fun zip(): ByteArray {
        val out = ByteArrayOutputStream()
        // One entry of one byte; the end record follows with no comment, so it closes the file.
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(1) }
        return out.toByteArray()
    }

    /** An APK Signing Block of id-value pairs, as signing tools place it before the central directory. */
    private fun signingBlock(vararg pairs: Pair<Int, ByteArray>): ByteArray {
        // The size counts each pair's 8-byte length, 4-byte id and value, plus the trailing 8-byte
        // size and 16-byte magic, but not the leading size field. For example, values of 16 and 10
        // bytes give 28 + 22 + 24 = 74.
        val size = pairs.sumOf { 12 + it.second.size } + 24
        // size + 8 makes room for the leading size field, which is little-endian like the rest of
        // the zip format.
        val block = ByteBuffer.allocate(size + 8).order(ByteOrder.LITTLE_ENDIAN).putLong(size.toLong())
        // Each pair's length is 4 + the value's size: it covers the id and value but not the
        // length field itself.
        for ((id, value) in pairs) block.putLong(4L + value.size).putInt(id).put(value)
        // The size is repeated, then the 16-byte magic that readers look for just before the
        // central directory.
        return block.putLong(size.toLong()).put("APK Sig Block 42".toByteArray()).array()
    }

    /** The zip with the block between its entries and its central directory, whose offset moves by it. */
    private fun apk(block: ByteArray): File {
        val zip = zip()
        val end = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN)
        // Reads the central-directory offset, the 4 bytes at size − 6 of an end record with no
        // comment.
        val cdOffset = end.getInt(zip.size - 6)
        // The directory moves back by the block's size, so its offset grows by the same amount.
        end.putInt(zip.size - 6, cdOffset + block.size)
        // The file's layout: entries, then the block, then the directory and the end record.
        return file(zip.copyOfRange(0, cdOffset) + block + zip.copyOfRange(cdOffset, zip.size))
    }

    @Test
    fun theChannelOfTheSigningBlockComesBackAndTheV2SchemeIsTold() {
        // A 16-byte pair comes first, then the channel pair; the channel is UTF-8, so non-ASCII
        // text must come back intact.
        val apk = apk(signingBlock(0x7109871a to ByteArray(16), 0x881155ff.toInt() to "vivo-渠道".toByteArray()))
        val result = ChannelUtils.readChannelInfo(apk, "com.example.game") as SigningBlock
        assertEquals("vivo-渠道", result.value)
        // The channel pair starts after the 8-byte size field and the first pair's 28 bytes (8 for
        // the length, 4 for the id, 16 for the value): 36 in all.
        assertEquals(28L + 8, result.pairOffset - result.blockOffset)
        // The same file reports scheme 2.
        assertEquals(2, ChannelUtils.getChannelMode(apk, "com.example.game"))
    }

    @Test
    fun aZipWithoutSigningBlockGivesNoChannelAndNoScheme() {
        val plain = file(zip())
        val result = ChannelUtils.readChannelInfo(plain, "com.example.game")
        assertFalse(result.isValid)
        assertTrue(result.error is ApkFormatException)
        // The exact message is part of the contract checked here.
        assertEquals("No APK Signing Block before ZIP Central Directory", result.error.message)
        assertEquals(-1, ChannelUtils.getChannelMode(plain, "com.example.game"))
    }

    @Test
    fun aV1SignedApkIsToldAndLeftClosed() {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            for (name in listOf("META-INF/MANIFEST.MF", "META-INF/CERT.SF")) { zip.putNextEntry(ZipEntry(name)); zip.write(1) }
        }
        val apk = file(out.toByteArray())
        // Scheme 1 comes from the META-INF entries alone, with no signing block present.
        assertEquals(1, ChannelUtils.getChannelMode(apk, "com.example.game"))
        // Lists this process's open file descriptors and keeps any that resolve to the APK; none
        // may remain once the mode is read. runCatching skips descriptors whose path can't be
        // resolved.
        val open = File("/proc/self/fd").listFiles()!!.filter { runCatching { it.canonicalFile == apk.canonicalFile }.getOrDefault(false) }
        assertEquals(emptyList<File>(), open)
    }

    @Test
    fun aFileThatIsNoZipGivesTheNotAnApkError() {
        val text = file("no zip at all, only text".toByteArray())
        val result = ChannelUtils.readChannelInfo(text, "com.example.game")
        assertFalse(result.isValid)
        assertEquals("Not an APK file: ZIP End of Central Directory record not found", result.error.message)
    }

    @Test
    fun onAHuaweiRomTheHuaweiReadersIdComesBackWithItsCode() {
        // Both the manufacturer and the brand are set to HUAWEI.
        ShadowBuild.setManufacturer("HUAWEI")
        ShadowBuild.setBrand("HUAWEI")
        SdkHelper.appContext = RuntimeEnvironment.getApplication()
        // Code -1 while no Huawei id has been set.
        assertEquals(-1, SdkHelper.getOaidInfo().code)
        BaseReader.serviceIds["Huawei"] = "00000000-0000-0000-0000-000000000000"
        assertEquals(4, SdkHelper.getOaidInfo().code)
        BaseReader.serviceIds["Huawei"] = "huawei-oaid-3"
        val info = SdkHelper.getOaidInfo()
        // This id gives code 0 and comes back as the oaid.
        assertEquals(0, info.code)
        assertEquals("huawei-oaid-3", info.oaid)
        // getRomInfo names huawei as the target from the shadowed build.
        assertEquals("huawei", ChannelUtils.getRomInfo().target)
    }
}
