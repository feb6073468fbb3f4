package app.channel.reader

import app.zip.ZipInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ApkZipReaderTest {
    // A one-entry zip whose archive comment is the given bytes.
    private fun apk(comment: ByteArray): File {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(1) }
        val zip = out.toByteArray()
        // The end record closes the file; its last two bytes are the comment length.
        zip[zip.size - 2] = comment.size.toByte()
        zip[zip.size - 1] = (comment.size shr 8).toByte()
        return File.createTempFile("channel", ".apk").apply { deleteOnExit(); writeBytes(zip + comment) }
    }

    @Test
    fun theChannelAtTheEndOfTheCommentComesBack() {
        val channel = "渠道-01".toByteArray()
        val file = apk(channel + byteArrayOf(channel.size.toByte(), 0) + "ltlovezh".toByteArray())
        val result = ApkZipReader.readZipChannel(file) as ZipInfo
        assertEquals("渠道-01", result.value)
        // The comment holds nothing before the channel: 9 payload bytes, 2 length bytes, 8 magic.
        assertEquals(0, result.remaining.toInt())
        assertNull(result.error)
    }

    @Test
    fun aCommentWithoutTheMarkerGivesNoChannel() {
        val result = ApkZipReader.readZipChannel(apk("built by hand".toByteArray()))
        assertFalse(result.isValid)
        assertNull(result.error)
    }
}
