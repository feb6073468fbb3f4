@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.oaid

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import app.ads.loader.DeviceIdFetcher
import app.collections.DebugFlags
import app.oaid.impl.BinderInvoker
import app.oaid.impl.GravityRequestHandler
import app.oaid.impl.HonorOaidProvider
import app.oaid.impl.HuaweiOaidProvider
import app.oaid.impl.MsaOaidProvider
import app.oaid.impl.OppoOaidProvider
import app.oaid.impl.ServiceOaidProvider
import app.oaid.impl.VendorOaidProvider
import app.oaid.provider.OaidProvider
import app.network.MultiHandler
import app.zip.EndRecordFinder
import app.zip.ZipEndRecord
import app.zip.ZipFormatException
import app.zip.ZipInfo
import app.zip.ZipMagic
import cn.gravity.android.G_2
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.wrapWithContinuationImpl
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.reflect.KClass

/**
 * Blocks the calling thread for up to 5 seconds while the provider answers. Throws on timeout, on
 * a reported exception, or on a null result.
 */
fun getOaid(context: Context?): String {

    val oaidResultRef = arrayOfNulls<String>(1)
    val exceptionRef = arrayOfNulls<Exception>(1)
    val latch = CountDownLatch(1)

    // A non-Application context is swapped for its application context, so the cached provider
    // does not keep an activity or service alive.
    val applicationContext =
        if (context != null && context !is Application) context.applicationContext else context

    val impl: OaidProvider? =
        NativeAdHelper.config ?: run {
            val manufacturer = Build.MANUFACTURER
            val brand = Build.BRAND
            NativeAdHelper.config =
                when {
                    //lenovo  || zuk
                    manufacturer.equals("LENOVO", true) ||
                            brand.equals("LENOVO", true) || brand.equals("ZUK", true) ||
                            manufacturer.equals("MOTOLORA", true) ||
                            brand.equals("MOTOLORA", true) ||
                            manufacturer.equals("MOTOROLA", true) ||
                            brand.equals("MOTOROLA", true) ->
                        MsaOaidProvider(applicationContext, 2)//联想、摩托罗拉

                    manufacturer.equals("MEIZU", true) ||
                            brand.equals("MEIZU", true) ||
                            Build.DISPLAY.uppercase().contains("FLYME") ->
                        ServiceOaidProvider(applicationContext, 1)//魅族

                    manufacturer.equals("NUBIA", true) ||
                            brand.equals("NUBIA", true) ->
                        VendorOaidProvider(applicationContext, 2)//nubia

                    manufacturer.equals("XIAOMI", true) ||
                            brand.equals("XIAOMI", true) ||
                            brand.equals("REDMI", true) ||
                            !TextUtils.isEmpty(
                                DebugFlags.getSystemProperty(
                                    "ro.miui.ui.version.name",
                                    ""
                                )
                            ) ||
                            manufacturer.equals("BLACKSHARK", true) || brand.equals(
                        "BLACKSHARK",
                        true
                    ) -> //小米、红米、黑鲨
                        DeviceIdFetcher(applicationContext)

                    manufacturer.equals("SAMSUNG", true) ||
                            brand.equals("SAMSUNG", true) -> {//三星
                        VendorOaidProvider(applicationContext, 3)
                    }

                    manufacturer.equals("VIVO", true) ||
                            brand.equals("VIVO", true) ||
                            !TextUtils.isEmpty(
                                DebugFlags.getSystemProperty(
                                    "ro.vivo.os.version",
                                    ""
                                )
                            ) -> MsaOaidProvider(applicationContext, 3)//vivo

                    manufacturer.equals("ASUS", true) ||
                            brand.equals("ASUS", true) -> //ASUS
                        MsaOaidProvider(applicationContext, 1)

                    // Must stay above the HUAWEI branch, which also matches brand HONOR and would
                    // otherwise take Honor devices without EMUI.
                    brand.equals("HONOR", true) &&
                            TextUtils.isEmpty(
                                DebugFlags.getSystemProperty(
                                    "ro.build.version.emui",
                                    ""
                                )
                            ) ->
                        //honor
                        HonorOaidProvider(applicationContext).takeIf { it.isAvailable }
                            ?: HuaweiOaidProvider(applicationContext)

                    manufacturer.equals("HUAWEI", true) ||
                            brand.equals("HUAWEI", true) ||
                            brand.equals("HONOR", true) ||
                            !TextUtils.isEmpty(
                                DebugFlags.getSystemProperty(
                                    "ro.build.version.emui",
                                    ""
                                )
                            ) ->
                        HuaweiOaidProvider(applicationContext)//huawei

                    manufacturer.equals("OPPO", true) ||
                            brand.equals("OPPO", true) ||
                            brand.equals("REALME", true) ||
                            !TextUtils.isEmpty(
                                DebugFlags.getSystemProperty(
                                    "ro.build.version.opporom",
                                    ""
                                )
                            ) || manufacturer.equals("ONEPLUS", true) ||
                            brand.equals("ONEPLUS", true) ->
                        OppoOaidProvider(applicationContext).takeIf { it.isAvailable }
                            ?: BinderInvoker(applicationContext)
                    //oppo(一加）

                    else -> //酷派
                        try {
                            // getPackageInfo throws when the package is absent, so any exception
                            // falls through to the property checks below.
                            applicationContext!!.packageManager.getPackageInfo(
                                "com.coolpad.deviceidsupport",
                                0
                            )
                            ServiceOaidProvider(applicationContext, 0)
                        } catch (e: Exception) {
                            when {
                                DebugFlags.getSystemProperty(
                                    "ro.odm.manufacturer",
                                    ""
                                ).equals("PRIZE", true) ->
                                    MultiHandler(applicationContext)

                                !TextUtils.isEmpty(
                                    DebugFlags.getSystemProperty(
                                        "ro.build.freeme.label",
                                        ""
                                    )
                                ) -> {
                                    VendorOaidProvider(applicationContext, 1)
                                }

                                !TextUtils.isEmpty(
                                    DebugFlags.getSystemProperty(
                                        "ro.build.uiversion",
                                        ""
                                    )
                                ) -> {
                                    G_2(applicationContext, 1)
                                }

                                else ->
                                    null
                            }
                        }
                }

            // Fallback chain when detection gave null or an unavailable provider. It always ends
            // with GravityRequestHandler, so config is never null afterwards.
            if (NativeAdHelper.config == null || !NativeAdHelper.config!!.isAvailable) { // Fall back to MSA, then Google Play Service
                NativeAdHelper.config = MsaOaidProvider(applicationContext, 0)

                if (NativeAdHelper.config?.isAvailable == true) {
                    AdManager.log("Mobile Security Alliance has been found: ${MsaOaidProvider::class.java.name}")
                } else {
                    NativeAdHelper.config = VendorOaidProvider(applicationContext, 0)

                    if (NativeAdHelper.config?.isAvailable == true)
                        AdManager.log("Google Play Service has been found: ${VendorOaidProvider::class.java.name}")
                    else {
                        NativeAdHelper.config = GravityRequestHandler(0)
                        AdManager.log("OAID/AAID was not supported: ${GravityRequestHandler::class.java.name}")
                    }
                }
            } else {
                AdManager.log("Manufacturer interface has been found: ${NativeAdHelper.config!!::class.java.name}")
            }

            NativeAdHelper.config
        }

    // Non-null holds because every path above assigns a provider.
    AdManager.log("OAID implements class: ${impl!!::class.java.name}")
    impl.requestOaid(DeviceIdFetcher(oaidResultRef, latch, exceptionRef))

    // The timeout is checked before the exception and result slots are read.
    if (!latch.await(5L, TimeUnit.SECONDS)) {
        throw Exception("OAID retrieval timed out after 5 seconds")
    }

    // Check exceptions
    if (exceptionRef[0] != null) {
        throw exceptionRef[0]!!
    }

    // Return result
    return oaidResultRef[0]
        ?: throw Exception("Failed to retrieve OAID: result is null")
}

// 生成用于协程调试栈的虚拟栈帧
fun coroutineFrame(name: String, exception: Exception): StackTraceElement {
    // Throws if the exception has an empty stack trace; only the file and line of the top frame
    // are kept.
    val element = exception.stackTrace[0]
    return StackTraceElement("_COROUTINE.$name", "_", element.fileName, element.lineNumber)
}

fun finishListBuilder(builder: List<*>): List<*> {
    // Throws when the builder is already read-only; an empty builder returns the shared empty
    // list instead of itself.
    return (builder as ListBuilder<*>).build()
}

fun createUninterceptedCoroutine(
    block: (Any?, Continuation<Any?>) -> Any?,
    receiver: Any?,
    completion: Continuation<Any?>,
): Continuation<Any?> {
    // A compiled suspend lambda creates its own continuation; any other block is wrapped by the
    // runtime.
    if (block is BaseContinuationImpl) {
        return block.create(receiver, completion)
    }
    @Suppress("UNCHECKED_CAST")
    return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)
}

fun <E : Enum<E>> enumEntriesOf(entries: Array<E>) = kotlin.enums.enumEntries(entries)

// 查找 ZIP 的中央目录结束记录（EOCD）
@Throws(IOException::class)
fun findEndRecord(file: RandomAccessFile, maxCommentSize: Int): ZipEndRecord? {
    // The EOCD comment length is a 16-bit field, so 65535 is the largest comment that can be
    // skipped.
    if (maxCommentSize < 0 || maxCommentSize > 65535) {
        throw IllegalArgumentException("maxCommentSize: $maxCommentSize")
    }
    val length = file.length()
    // Files shorter than 22 bytes, the fixed EOCD size, return null.
    if (length >= 22L) {
        // Reads the last min(maxCommentSize, length - 22) + 22 bytes. With 65535, a 1,000-byte
        // file is read whole, and a 100,000-byte file gives 65,557 bytes from offset 34,443.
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
            // Scanning from comment length 0 picks the match closest to the end. A candidate
            // counts only if its stored comment length equals the bytes after it, which rejects
            // the signature value appearing inside a comment.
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
            // The slice starts at the record, so field offsets in it are relative to the EOCD; the
            // second argument is the record's absolute file offset.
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
            // A null from find becomes an exception here; the catch below closes the file and
            // rethrows it.
            val found = EndRecordFinder.find(raf)!!
            // EOCD 之前 20 字节处为 ZIP64 定位记录时不支持
            val locatorPosition = found.offset - 20L
            // The ZIP64 locator is 20 bytes long and sits right before the EOCD. With fewer than
            // 20 bytes before the record, the file is treated as plain ZIP.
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
        // Null only when the path is missing or not a regular file; a null from find throws
        // instead.
        return record
    }
    return null
}

fun javaObjectTypeOf(kClass: KClass<*>): Class<*> {
    val jClass = (kClass as kotlin.jvm.internal.d).a()
    // Primitive classes map to their boxed types, e.g. Int::class gives java.lang.Integer; every
    // other class is returned unchanged.
    if (jClass.isPrimitive) {
        when (jClass.name) {
            "double" -> return java.lang.Double::class.java
            "int" -> return java.lang.Integer::class.java
            "byte" -> return java.lang.Byte::class.java
            "char" -> return java.lang.Character::class.java
            "long" -> return java.lang.Long::class.java
            "void" -> return java.lang.Void::class.java
            "boolean" -> return java.lang.Boolean::class.java
            "float" -> return java.lang.Float::class.java
            "short" -> return java.lang.Short::class.java
            else -> {}
        }
    }
    return jClass
}

fun interceptedOf(continuation: Continuation<Any?>): Continuation<Any?> {
    // Falls back to the continuation itself when it is not a ContinuationImpl or yields no
    // intercepted one.
    val impl = continuation as? ContinuationImpl
    if (impl != null) {
        val intercepted = impl.intercepted()
        if (intercepted != null) {
            return intercepted
        }
    }
    return continuation
}

fun singletonListOf(element: Any?): List<Any?> {
    return Collections.singletonList(element)
}

// 读取 APK 注释区末尾（魔数之前）写入的内容
fun readZipInfo(file: File): ZipInfo {
    val info = ZipInfo()
    info.lengthOffset = 0L
    var index = 0
    info.remaining = 0
    var raf: RandomAccessFile? = null
    // IO and format errors are stored in info.error rather than thrown; other exceptions, such as
    // the one from a null record in readEndRecord, propagate.
    try {
        val record = readEndRecord(file)
        if (record != null) {
            // Absolute file offset of the comment-length field, which sits 20 bytes into the EOCD.
            info.lengthOffset = record.offset + 20L
            val eocd = record.buffer
            (eocd as Buffer).position(20)
            val commentLength = eocd.short
            raf = RandomAccessFile(file, "r")
            val length = raf.length()
            val tail = ByteArray(8)
            // Expected tail layout: payload, then its 2-byte little-endian length, then the 8
            // magic bytes at the very end of the file.
            val magicPosition = length - 8
            raf.seek(magicPosition)
            raf.readFully(tail)
            val magic = ZipMagic.magic
            while (true) {
                if (index >= 8) {
                    val sizePosition = magicPosition - 2L
                    raf.seek(sizePosition)
                    val payloadLength = readShortLE(raf)
                    // The length is a signed short, so values above 32767 read as negative and are
                    // skipped, like 0.
                    if (payloadLength > 0) {
                        raf.seek(sizePosition - payloadLength)
                        val payloadBytes = ByteArray(payloadLength.toInt())
                        raf.readFully(payloadBytes)
                        val payload = String(payloadBytes, Charsets.UTF_8)
                        info.payload = payload
                        // The 10 covers the length field and the magic. A 50-byte comment with a
                        // 30-character payload leaves 10.
                        info.remaining = (commentLength - payload.length - 10).toShort()
                    }
                    break
                }
                // Any mismatch in the 8 bytes leaves payload unset and remaining at 0.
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

@Throws(PackageManager.NameNotFoundException::class)
fun readMetaData(context: Context, key: String): Any? {
    // metaData is null when the manifest declares none, and the call then throws.
    return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData.get(key)
}

@Throws(IOException::class)
fun readShortLE(file: RandomAccessFile): Short {
    val bytes = ByteArray(2)
    file.readFully(bytes)
    return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0)
}

fun startUninterceptedOrReturn(
    block: (Any?, Continuation<Any?>) -> Any?,
    receiver: Any?,
    completion: Continuation<Any?>,
): Any? {
    // The block runs directly on the caller's thread with the wrapped completion, and its return
    // value is passed back unchanged.
    @Suppress("UNCHECKED_CAST")
    return (block as suspend Any?.() -> Any?).wrapWithContinuationImpl(receiver, completion)
}
