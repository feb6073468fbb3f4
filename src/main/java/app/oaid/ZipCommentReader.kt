/*
 * Finds an APK's ZIP end-of-central-directory (EOCD) record and reads the channel text stored at
 * the end of its comment. findEndRecord scans the file's tail for a valid record. readEndRecord
 * opens the file, locates the record through EndRecordFinder and rejects ZIP64 archives.
 * readZipInfo takes the comment length from that record and checks that the file's last 8 bytes
 * equal ZipMagic.magic. If they do, it reads the little-endian payload length stored just before
 * the magic and the UTF-8 payload before that; IO and ZIP format errors go into ZipInfo.error
 * instead of being thrown.
 */
package app.oaid

import app.zip.EndRecordFinder
import app.zip.ZipEndRecord
import app.zip.ZipFormatException
import app.zip.ZipInfo
import app.zip.ZipMagic
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

// 查找 ZIP 的中央目录结束记录（EOCD）
@Throws(IOException::class)
fun findEndRecord(file: RandomAccessFile, maxCommentSize: Int): ZipEndRecord? {
    // A ZIP comment length is a 16-bit field, so only 0 to 65535 can occur.
    if (maxCommentSize < 0 || maxCommentSize > 65535) {
        throw IllegalArgumentException("maxCommentSize: $maxCommentSize")
    }
    val length = file.length()
    if (length >= 22L) {
        // The buffer holds the 22-byte fixed record plus at most maxCommentSize bytes, but never
        // more than the file. For example, a 1000-byte file gives min(65535, 978) + 22 = 1000
        // bytes.
        val buffer = ByteBuffer.allocate(Math.min(maxCommentSize.toLong(), length - 22L).toInt() + 22)
        val order = ByteOrder.LITTLE_ENDIAN
        buffer.order(order)
        val start = length - buffer.capacity()
        file.seek(start)
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity())
        if (buffer.order() != order) {
            throw IllegalArgumentException("ByteBuffer byte order must be little endian")
        }
        val capacity = buffer.capacity()
        var eocdPosition = -1
        if (capacity >= 22) {
            val maxOffset = capacity - 22
            val limit = Math.min(maxOffset, 65535)
            // Candidates are tried from the end backwards, starting with an empty comment. One is
            // accepted only when its comment-length field at offset 20 equals the bytes that
            // follow it, which rejects the signature value when it shows up inside comment text.
            for (commentLength in 0..limit) {
                val candidate = maxOffset - commentLength
                if (buffer.getInt(candidate) == 101010256 &&
                    (buffer.getShort(candidate + 20).toInt() and 0xffff) == commentLength
                ) {
                    eocdPosition = candidate
                    break
                }
            }
        }
        if (eocdPosition != -1) {
            (buffer as Buffer).position(eocdPosition)
            val slice = buffer.slice()
            slice.order(ByteOrder.LITTLE_ENDIAN)
            // The slice starts at the record, and the offset is its position in the file, since
            // start is where the buffer was read from.
            return ZipEndRecord(slice, start + eocdPosition)
        }
    }
    return null
}

@Throws(IOException::class, ZipFormatException::class)
fun readEndRecord(file: File): ZipEndRecord? {
    if (file.exists() && file.isFile) {
        var raf: RandomAccessFile? = null
        val record = try {
            raf = RandomAccessFile(file, "r")
            val found = EndRecordFinder.find(raf)!!
            // EOCD 之前 20 字节处为 ZIP64 定位记录时不支持
            val locatorPosition = found.offset - 20L
            val isZip64 = if (locatorPosition >= 0L) {
                raf.seek(locatorPosition)
                raf.readInt() == 1347094023
            } else {
                false
            }
            if (isZip64) {
                throw ZipFormatException("ZIP64 APK not supported")
            }
            found
        } catch (e: Throwable) {
            if (raf != null) {
                try {
                    raf.close()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
            throw e
        }
        try {
            raf?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return record
    }
    return null
}

// 读取 APK 注释区末尾（魔数之前）写入的内容
fun readZipInfo(file: File): ZipInfo {
    val info = ZipInfo()
    info.lengthOffset = 0L
    var index = 0
    info.remaining = 0
    var raf: RandomAccessFile? = null
    try {
        val record = readEndRecord(file)
        if (record != null) {
            // lengthOffset is the file position of the record's comment-length field.
            info.lengthOffset = record.offset + 20L
            val eocd = record.buffer
            (eocd as Buffer).position(20)
            val commentLength = eocd.short
            raf = RandomAccessFile(file, "r")
            val length = raf.length()
            val tail = ByteArray(8)
            val magicPosition = length - 8
            raf.seek(magicPosition)
            raf.readFully(tail)
            val magic = ZipMagic.magic
            while (true) {
                // The loop counts matching tail bytes; any mismatch before all 8 match leaves
                // payload unset and remaining at 0.
                if (index >= 8) {
                    val sizePosition = magicPosition - 2L
                    raf.seek(sizePosition)
                    val payloadLength = readShortLE(raf)
                    if (payloadLength > 0) {
                        // Assumed layout at the end of the file: payload, then its 2-byte length,
                        // then the 8-byte magic.
                        raf.seek(sizePosition - payloadLength)
                        val payloadBytes = ByteArray(payloadLength.toInt())
                        raf.readFully(payloadBytes)
                        val payload = String(payloadBytes, Charsets.UTF_8)
                        info.payload = payload
                        // The 10 covers the length field and the magic. A 50-byte comment with a
                        // 30-byte payload leaves 10.
                        info.remaining = (commentLength - payloadLength - 10).toShort()
                    }
                    break
                }
                if (tail[index] != magic[index]) {
                    break
                }
                index++
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
        info.error = e
    } catch (e: ZipFormatException) {
        e.printStackTrace()
        info.error = e
    } finally {
        if (raf != null) {
            try {
                raf.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    return info
}

@Throws(IOException::class)
fun readShortLE(file: RandomAccessFile): Short {
    val bytes = ByteArray(2)
    file.readFully(bytes)
    // Bytes 0x1E 0x00 read as 30, low byte first.
    return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0)
}
