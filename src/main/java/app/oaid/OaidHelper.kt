/*
 * Resolves the device OAID by choosing a provider from the manufacturer, brand and system
 * properties and caching that choice in NativeAdHelper.config. When the choice is unavailable, it
 * falls back through generic providers, then blocks until the provider's callback fills a result
 * or error slot. The other top-level functions are thin wrappers over Kotlin runtime internals for
 * coroutines, list builders, enum entries and KClass mapping, plus a manifest meta-data lookup.
 * The file-level suppression lets these wrappers compile against internal standard-library members
 * such as ListBuilder, wrapWithContinuationImpl and ContinuationImpl.intercepted.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.oaid

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import ads.init.NativeAdHelper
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
 * Blocks the calling thread for up to 5 seconds, then either returns the OAID or throws: on
 * timeout, on an error handed to the callback, or when the result stays null. Provider selection
 * runs only while NativeAdHelper.config is null; after that, the cached provider is reused without
 * re-checking availability.
 */
fun getOaid(context: Context?): String {

    // Single-element arrays serve as mutable slots; they are handed to the callback together with
    // the latch that releases the wait below.
    val oaidResultRef = arrayOfNulls<String>(1)
    val exceptionRef = arrayOfNulls<Exception>(1)
    val latch = CountDownLatch(1)

    // A non-Application context is replaced by its application context; an Application or null is
    // passed through unchanged.
    val applicationContext =
        if (context != null && context !is Application) context.applicationContext else context

    val impl: OaidProvider? =
        NativeAdHelper.config ?: run {
            val manufacturer = Build.MANUFACTURER
            val brand = Build.BRAND
            // Branches are tested top to bottom and the first match wins, so their order decides
            // the provider when a device matches several conditions.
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

                    // Must stay ahead of the next branch, which also matches the HONOR brand. An
                    // HONOR device with an empty ro.build.version.emui property tries
                    // HonorOaidProvider first and falls back to HuaweiOaidProvider if that is
                    // unavailable. An HONOR device with the property set skips this branch and
                    // reaches the next one.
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

                    // OppoOaidProvider is used only when isAvailable is true; otherwise
                    // BinderInvoker is chosen with no availability check here, leaving that to the
                    // fallback chain below.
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
                            // Only whether the package exists matters. A missing package makes
                            // getPackageInfo throw NameNotFoundException, and a null context
                            // throws NullPointerException through !!; both land in the catch
                            // block's property checks.
                            applicationContext!!.packageManager.getPackageInfo(
                                "com.coolpad.deviceidsupport",
                                0
                            )
                            ServiceOaidProvider(applicationContext, 0)
                        } catch (e: Exception) {
                            // Checked in order; when none of the three properties matches, the
                            // selection is null, which the fallback below treats like an
                            // unavailable provider.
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

            // A null or unavailable choice walks a fixed chain: MsaOaidProvider with 0, then
            // VendorOaidProvider with 0, then GravityRequestHandler(0). The last is kept without
            // an availability check, so config is non-null after this block.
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

    // impl is non-null here: either config was already set, or the selection block ended by
    // assigning a provider.
    AdManager.log("OAID implements class: ${impl!!::class.java.name}")
    // DeviceIdFetcher is built here from the result slots and the latch, unlike the selection
    // branch above, where it is built from a context as a provider.
    impl.requestOaid(DeviceIdFetcher(oaidResultRef, latch, exceptionRef))

    // await returns false when 5 seconds pass without the latch being released; the timeout is
    // checked before the error slot is read.
    if (!latch.await(5L, TimeUnit.SECONDS)) {
        throw Exception("OAID retrieval timed out after 5 seconds")
    }

    // Check exceptions
    if (exceptionRef[0] != null) {
        // An error stored in the slot takes precedence over any value in oaidResultRef[0].
        throw exceptionRef[0]!!
    }

    // Return result
    return oaidResultRef[0]
        ?: throw Exception("Failed to retrieve OAID: result is null")
}

// 生成用于协程调试栈的虚拟栈帧
fun coroutineFrame(name: String, exception: Exception): StackTraceElement {
    // Takes the file name and line from the top frame, so the exception must carry a non-empty
    // stack trace; an empty one throws ArrayIndexOutOfBoundsException. With name "launch", the
    // frame reads as class _COROUTINE.launch and method _.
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
        // create returns a new continuation bound to receiver and completion; nothing runs until
        // it is resumed.
        @Suppress("UNCHECKED_CAST")
        return block.create(receiver, completion) as Continuation<Any?>
    }
    @Suppress("UNCHECKED_CAST")
    return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion) as Continuation<Any?>
}

/**
 * Wraps the array as an EnumEntries list; for example, passing TimeUnit.values() yields the
 * TimeUnit constants in declaration order.
 */
fun <E : Enum<E>> enumEntriesOf(entries: Array<E>) = kotlin.enums.enumEntries(entries)

fun javaObjectTypeOf(kClass: KClass<*>): Class<*> {
    // The cast holds for class references from the Kotlin JVM runtime; any other KClass
    // implementation throws ClassCastException here.
    val jClass = (kClass as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
    // Primitive classes map to their boxed types, so Int::class (Java name int) gives
    // java.lang.Integer; non-primitive classes such as String::class come back unchanged.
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

@Throws(PackageManager.NameNotFoundException::class)
fun readMetaData(context: Context, key: String): Any? {
    // metaData is null when the application declares no meta-data, and this call then throws
    // NullPointerException; a present key returns its value and a missing one returns null.
    return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData.get(key)
}

fun startUninterceptedOrReturn(
    block: (Any?, Continuation<Any?>) -> Any?,
    receiver: Any?,
    completion: Continuation<Any?>,
): Any? {
    // Runs the block at once on the caller's thread with completion wrapped as needed, returning
    // either the block's value or the suspension marker if it suspends.
    @Suppress("UNCHECKED_CAST")
    return (block as suspend Any?.() -> Any?).wrapWithContinuationImpl(receiver, completion)
}
