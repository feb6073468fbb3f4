/*
 * Binds a native ad's content into an inflated layout through the ad's bridge, keeps the
 * process-wide Application with its lifecycle callbacks, and builds a cached description of the
 * device ROM. bindNativeAdView reads each value from the bridge's target function by a string key,
 * then hands each filled view back through bridge.applyFunction under a matching bind key. init
 * stores the Application once and starts a runnable on a cached executor; getApplication falls
 * back to reflection and then goes through init. getRomInfo classifies the ROM by probing
 * properties with getSystemProperty, which tries getprop, then build.prop, then reflection, and
 * caches the result in romInfo.
 */
package ads.init

import ad.ActivityInterstitialAd
import ads.ui.ActionClickListener
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.loader.AdWeightCache
import app.oaid.provider.OaidProvider
import cn.gravity.android.utils.t_2
import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.i_2
import com.blankj.utilcode.util.j_2
import com.bumptech.glide.Glide
import com.obvavo.ads.R
import rom.RomInfo
import state.AppState
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.function.Function

object NativeAdHelper {

    @Volatile
    @JvmField
    var initialized: Boolean? = null

    /**
     * Within this object, only init assigns this field, and never to null; getApplication reads it
     * first and falls back to reflection only while it is still null.
     */
    @JvmField
    var application: Application? = null

    @JvmField
    var appState: AppState? = null

    /**
     * Cache for getRomInfo: once set, getRomInfo returns it without probing the device again.
     */
    @JvmField
    var romInfo: RomInfo? = null

    /**
     * The OAID provider chosen for this device (app.oaid.getOaid).
     */
    @JvmField
    var config: OaidProvider? = null

    /**
     * Inflates R.layout.app_native_ad with no parent and fills it from the ad's bridge. Two call
     * styles share the same bridge: its target, cast to Function, answers getter keys such as
     * getTitle, while applyFunction receives a bind key plus a view. Each optional part keeps its
     * layout visibility unless its value is present. Values read with "as Int" or "as Boolean"
     * must be non-null, or the cast throws. adView is attached to no parent here; it is only
     * passed to the bridge under bindCustomAdView.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun bindNativeAdView(activity: Activity, nativeCustomAd: ActivityInterstitialAd) {
        // 1. 加载原生广告布局
        val adView = LayoutInflater.from(activity).inflate(R.layout.app_native_ad, null)
        val proxy = nativeCustomAd.bridge
        // Hands the root view to the bridge before any child view is bound.
        proxy.applyFunction(arrayOf("bindCustomAdView", adView))
        // 2. 准备clickViewList
        val clickViewList = java.util.ArrayList<View>()
        // The list is handed to the bridge while still empty; the click view, and later the title,
        // description and icon views when present, are appended to this same list object
        // afterwards.
        proxy.applyFunction(arrayOf("bindClickViewList", clickViewList))
        val clickView = adView.findViewById<View>(R.id.app_native_ad_click)
        clickViewList.add(clickView)
        // 3. 特定广告布局赋值
        // 主图媒体视图
        val mediaLayout = adView.findViewById<FrameLayout>(R.id.app_native_ad_media)
        val function = proxy.target as Function<Array<out Any?>, Any?>
        // A ready-made media view from the ad takes priority; the image URLs are used only when it
        // is null.
        val mediaView = function.apply(arrayOf("getMediaView")) as FrameLayout?
        if (mediaView != null) {
            mediaLayout.addView(mediaView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        } else {
            // Only creative types 1 and 5 build images from URLs; any other type without a media
            // view leaves the media area empty. A null result makes the Int cast throw.
            val creativeType = function.apply(arrayOf("getCreativeType")) as Int
            if (creativeType == 1 || creativeType == 5) {
                val imageUrlList = function.apply(arrayOf("getImageUrlList")) as List<*>?
                if (imageUrlList?.isNotEmpty() == true) {
                    // A single URL gets one image at full width; two or more URLs instead go into
                    // a horizontal row, each image at its natural size.
                    if (imageUrlList.size == 1) {
                        val imageView = ImageView(activity)
                        imageView.setBackgroundResource(android.R.color.transparent)
                        Glide.with(activity).load(imageUrlList[0]).into(imageView)
                        mediaLayout.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                    } else {
                        val linearLayout = LinearLayout(activity)
                        linearLayout.orientation = LinearLayout.HORIZONTAL
                        // 5dp converted to pixels for each side of each image; at density 2.0 that
                        // is 10px, so neighbouring images sit 20px apart and the row starts 10px
                        // in.
                        val margin = (5 * activity.resources.displayMetrics.density).toInt()
                        imageUrlList.forEach {
                            val imageView = ImageView(activity)
                            imageView.setBackgroundResource(android.R.color.transparent)
                            Glide.with(activity).load(it).into(imageView)
                            val linearParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            linearParam.setMargins(margin, 0, margin, 0)
                            imageView.layoutParams = linearParam
                            linearLayout.addView(imageView)
                        }
                        mediaLayout.addView(linearLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                    }
                }
            }
        }

        // 设置标题
        val title = function.apply(arrayOf("getTitle")) as String?
        if (!title.isNullOrEmpty()) {
            // Title, description and icon follow one pattern: show the view, bind it under its
            // key, set its content, then add it to the click list. An empty title or description
            // leaves that view untouched and out of the list.
            val titleView = adView.findViewById<TextView>(R.id.app_native_ad_title)
            titleView.visibility = View.VISIBLE
            proxy.applyFunction(arrayOf("bindTitleView", titleView))
            titleView.text = title
            clickViewList.add(titleView)
        }
        // 设置描述
        val desc = function.apply(arrayOf("getDesc")) as String?
        if (!desc.isNullOrEmpty()) {
            val descView = adView.findViewById<TextView>(R.id.app_native_ad_desc)
            descView.visibility = View.VISIBLE
            proxy.applyFunction(arrayOf("bindDescView", descView))
            descView.text = desc
            clickViewList.add(descView)
        }
        // 设置icon
        val iconUrl = function.apply(arrayOf("getIconUrl")) as String?
        if (iconUrl != null) {
            // Unlike title and description, only null skips the icon; an empty URL string still
            // shows and binds the view and is passed on to Glide.
            val iconView = adView.findViewById<ImageView>(R.id.app_native_ad_icon)
            iconView.visibility = View.VISIBLE
            proxy.applyFunction(arrayOf("bindIconView", iconView))
            Glide.with(activity).load(iconUrl).into(iconView)
            clickViewList.add(iconView)
        }
        // 设置logo
        val logoUrl = function.apply(arrayOf("getLogoUrl")) as String?
        val logoBitmap = function.apply(arrayOf("getLogoBitmap")) as Bitmap?
        if (logoUrl != null || logoBitmap != null) {
            // Both logo sources are read first; the view is shown when either exists, and the URL
            // wins when both are present. The logo view is bound but never added to the click
            // list.
            val logoView = adView.findViewById<ImageView>(R.id.app_native_ad_logo)
            logoView.visibility = View.VISIBLE
            proxy.applyFunction(arrayOf("bindLogoView", logoView))
            if (logoUrl != null) {
                Glide.with(activity).load(logoUrl).into(logoView)
            } else if (logoBitmap != null) {
                Glide.with(activity).load(logoBitmap).into(logoView)
            }
        }
        // 设置关闭控件
        val closeContainerView = adView.findViewById<FrameLayout>(R.id.app_native_ad_close_container)
        val closeView = adView.findViewById<View>(R.id.app_native_ad_close)
        val isSelfCreateCloseView = function.apply(arrayOf("isSelfCreateCloseView")) as Boolean
        // Either the layout's own close view is shown and bound, or, when the ad supplies its own
        // close view, the placeholder is removed from its container and the ad's view is added in
        // its place with default layout params. If neither applies, the placeholder keeps its
        // layout visibility and is not bound.
        if (isSelfCreateCloseView) {
            closeView.visibility = View.VISIBLE
            proxy.applyFunction(arrayOf("bindCloseView", closeView))
        } else {
            if (function.apply(arrayOf("getCloseView")) as View? != null) {
                closeContainerView.removeView(closeView)
                closeContainerView.addView(function.apply(arrayOf("getCloseView")) as View?)
            }
        }
        // 设置行动按钮控件
        val callToActionContainerView = adView.findViewById<FrameLayout>(R.id.app_native_ad_call_to_action_container)
        val callToActionTextView = adView.findViewById<TextView>(R.id.app_native_ad_call_to_action_text)
        val isSelfCreateCallToActionView = function.apply(arrayOf("isSelfCreateCallToActionView")) as Boolean
        // Same two modes as the close control: a self-created call-to-action uses the layout's
        // text view, shown only for non-empty text; otherwise an ad-supplied view replaces the
        // text view with WRAP_CONTENT width and MATCH_PARENT height.
        if (isSelfCreateCallToActionView) {
            val callToActionText = function.apply(arrayOf("getCallToActionText")) as String?
            if (!callToActionText.isNullOrEmpty()) {
                callToActionTextView.visibility = View.VISIBLE
                proxy.applyFunction(arrayOf("bindCallToActionView", callToActionTextView))
                callToActionTextView.text = callToActionText
            }
        } else {
            if (function.apply(arrayOf("getCallToActionView")) as View? != null) {
                callToActionContainerView.removeView(callToActionTextView)
                callToActionContainerView.addView(function.apply(arrayOf("getCallToActionView")) as View?, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        }

        val isDownloadAppAd = function.apply(arrayOf("isDownloadAppAd")) as Boolean
        // Everything below applies only to download-app ads; other ads leave the app section at
        // its layout visibility.
        if (isDownloadAppAd) {
            adView.findViewById<View>(R.id.app_native_ad_app).visibility = View.VISIBLE
            val isShowAppPermissionClickView = function.apply(arrayOf("isShowAppPermissionClickView")) as Boolean
            // Permission, privacy and introduction entries share one pattern: each is shown and
            // bound as a one-item list whenever its flag is true, but receives an
            // ActionClickListener (with 0, 1 or 2 respectively) only when its URL is non-null.
            if (isShowAppPermissionClickView) {
                val appPermissionPhoneView = adView.findViewById<View>(R.id.app_native_ad_app_permission)
                appPermissionPhoneView.visibility = View.VISIBLE
                proxy.applyFunction(arrayOf("bindAppPermissionClickViewList", listOf(appPermissionPhoneView)))
                val appPermissionUrl = function.apply(arrayOf("getAppPermissionUrl")) as String?
                if (appPermissionUrl != null) {
                    appPermissionPhoneView.setOnClickListener(ActionClickListener(activity, nativeCustomAd, 0))
                }
            }
            val isShowAppPrivacyClickView = function.apply(arrayOf("isShowAppPrivacyClickView")) as Boolean
            if (isShowAppPrivacyClickView) {
                val appPrivacyPolicyView = adView.findViewById<View>(R.id.app_native_ad_app_privacy)
                appPrivacyPolicyView.visibility = View.VISIBLE
                proxy.applyFunction(arrayOf("bindAppPrivacyClickViewList", listOf(appPrivacyPolicyView)))
                val appPrivacyUrl = function.apply(arrayOf("getAppPrivacyUrl")) as String?
                if (appPrivacyUrl != null) {
                    appPrivacyPolicyView.setOnClickListener(ActionClickListener(activity, nativeCustomAd, 1))
                }
            }
            val isShowAppIntroductionClickView = function.apply(arrayOf("isShowAppIntroductionClickView")) as Boolean
            if (isShowAppIntroductionClickView) {
                val appFunctionView = adView.findViewById<View>(R.id.app_native_ad_app_introduction)
                appFunctionView.visibility = View.VISIBLE
                proxy.applyFunction(arrayOf("bindAppIntroductionClickViewList", listOf(appFunctionView)))
                val appIntroductionUrl = function.apply(arrayOf("getAppIntroductionUrl")) as String?
                if (appIntroductionUrl != null) {
                    appFunctionView.setOnClickListener(ActionClickListener(activity, nativeCustomAd, 2))
                }
            }
            val appName = function.apply(arrayOf("getAppName")) as String?
            if (!appName.isNullOrEmpty()) {
                // Reuses the title view, so a non-empty app name replaces any title text set
                // earlier while that view keeps its earlier binding and click-list entry; if no
                // title was set, the view becomes visible without being bound or clickable.
                val appNameView = adView.findViewById<TextView>(R.id.app_native_ad_title)
                appNameView.visibility = View.VISIBLE
                appNameView.text = appName
            }
            val appVersion = function.apply(arrayOf("getAppVersion")) as String?
            if (!appVersion.isNullOrEmpty()) {
                // Version and developer name are plain text only: they are neither bound through
                // the bridge nor added to the click list.
                val appVersionView = adView.findViewById<TextView>(R.id.app_native_ad_app_version)
                appVersionView.visibility = View.VISIBLE
                appVersionView.text = appVersion
            }
            val appDeveloperName = function.apply(arrayOf("getAppDeveloperName")) as String?
            if (!appDeveloperName.isNullOrEmpty()) {
                val appDeveloperNameView = adView.findViewById<TextView>(R.id.app_native_ad_app_developer)
                appDeveloperNameView.visibility = View.VISIBLE
                appDeveloperNameView.text = appDeveloperName
            }
        }
    }

    // Boxes the raw value of a suspend function that returns a Result, as its continuation does.
    @JvmStatic
    fun boxResult(value: Any?): Any = Result.success(value)

    /**
     * Throws NullPointerException with an empty message when value is null and returns normally
     * otherwise.
     */
    @JvmStatic
    fun checkNotNull(value: Any?) {
        if (value == null) {
            throw NullPointerException("")
        }
    }

    // Drops blank first/last lines and removes the smallest common indent
    @JvmStatic
    fun trimIndent(s: String): String {
        // Example: a string made of an empty line, "    a", "      b" and "  " has non-blank
        // indents 4 and 6, so minIndent is 4; the blank first and last lines are dropped and the
        // rest lose 4 characters, giving "a", a newline, then "  b". Blank interior lines are
        // kept, and dropping from a line shorter than minIndent yields an empty string.
        val lines = s.lines()
        val nonBlankLines = lines.filterNot { it.isBlank() }
        val indents = ArrayList<Int>(nonBlankLines.size)
        for (line in nonBlankLines) {
            // Counts leading whitespace characters, so a tab counts as one column just like a
            // space.
            var indent = line.indexOfFirst { char -> !char.isWhitespace() }
            if (indent == -1) {
                indent = line.length
            }
            indents.add(indent)
        }
        // When every line is blank, there are no indents, minIndent falls back to 0 and no
        // characters are cut.
        val minIndent = indents.minOrNull() ?: 0
        val lastIndex = lines.size - 1
        val result = ArrayList<String>()
        lines.forEachIndexed { index, line ->
            val trimmed = if ((index == 0 || index == lastIndex) && line.isBlank()) null else line.drop(minIndent)
            if (trimmed != null) {
                result.add(trimmed)
            }
        }
        // Rejoins with newlines; a limit of -1 means no truncation, so the "..." marker is never
        // added.
        return result.joinTo(StringBuilder(s.length), "\n", "", "", -1, "...").toString()
    }

    @JvmStatic
    fun getConfig(): AdWeightCache {
        // A Kotlin Lazy computes its value on the first access and returns the same object on
        // every later call.
        return AdWeightCache.instanceLazy.value
    }

    /**
     * Handles three cases. A null app is logged and ignored. The first non-null app is stored,
     * gets the shared callbacks registered, and starts a runnable on an executor. A later,
     * different app takes the callbacks over from the previous one. Passing the stored app again
     * does nothing.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun init(app: Application?) {
        if (app == null) {
            Log.e("Utils", "app is null.")
            return
        }
        val current = application
        if (current == null) {
            application = app
            val callbacks = j_2.g
            app.registerActivityLifecycleCallbacks(callbacks)
            val runnable: Runnable = a_2(0)
            // executors are cached per pool type (-2) and priority (5)
            val pools = i_2.b
            // Locks the shared pool map so two threads cannot each create an inner map for the
            // same key and overwrite one another; on a miss, the result of t_2.b() is stored under
            // 5 and reused by later calls.
            val executor: Executor = synchronized(pools) {
                val map = pools[-2] as MutableMap<Int, ExecutorService>?
                if (map == null) {
                    val newMap = ConcurrentHashMap<Int, ExecutorService>()
                    val created = t_2.b()
                    newMap[5] = created
                    pools[-2] = newMap
                    created
                } else {
                    var cached: ExecutorService? = map[5]
                    if (cached == null) {
                        cached = t_2.b()
                        map[5] = cached
                    }
                    cached
                }
            }
            // Reached only on the first successful init; the other two branches never start the
            // runnable.
            executor.execute(runnable)
            return
        }
        // The same application again: the callbacks are already registered, so nothing changes.
        if (current == app) {
            return
        }
        val callbacks = j_2.g
        // callbacks.a is cleared before the same callbacks object moves from the old application
        // to the new one, so its contents do not carry over.
        callbacks.a.clear()
        current.unregisterActivityLifecycleCallbacks(callbacks)
        application = app
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * Returns the stored Application when present. Otherwise it reflects it from the platform and
     * stores it through init; before returning, it works out the process name, which is used only
     * in a log line. When reflection yields null, init just logs, and this method then throws
     * NullPointerException("reflect failed.").
     */
    @JvmStatic
    fun getApplication(): Application {
        val current = application
        if (current != null) {
            return current
        }
        var app: Application? = null
        //反射获取
        try {
            val activityThreadClass: Class<*> = Class.forName("android.app.ActivityThread")
            // getApplication is invoked on the object returned by j_2.c(); a null object skips the
            // call and leaves app null, as does any exception, which is only printed.
            val activityThread = j_2.c()
            if (activityThread != null) {
                app = activityThreadClass.getMethod("getApplication").invoke(activityThread) as Application?
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Going through init means the first successful lookup also registers callbacks and starts
        // the executor work, exactly as an explicit init call would.
        init(app)
        if (application != null) {
            val sb = StringBuilder()
            val pid = java.lang.String.valueOf(android.os.Process.myPid())
            var processName: String? = ""
            try {
                val file = File("/proc/$pid/cmdline")
                val bufferedReader = BufferedReader(FileReader(file))
                // cmdline separates arguments with NUL characters; the trim predicate also strips
                // trailing NULs, since NUL sorts below space. A missing line makes readLine return
                // null, which throws and lands in the catch, leaving an empty name.
                processName = bufferedReader.readLine().trim { it <= ' ' }
                bufferedReader.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                processName = ""
            }
            if (TextUtils.isEmpty(processName)) {
                processName = ""
                try {
                    // getApplication() returns at once here because application is already set, so
                    // this nested call cannot fall back into reflection.
                    val am = getApplication().getSystemService(Application.ACTIVITY_SERVICE) as ActivityManager?
                    if (am != null) {
                        val runningAppProcesses = am.runningAppProcesses
                        if (runningAppProcesses != null && runningAppProcesses.size != 0) {
                            val myPid = android.os.Process.myPid()
                            for (info in runningAppProcesses) {
                                // The first running process whose pid matches and whose name is
                                // non-null supplies the name.
                                if (info.pid == myPid) {
                                    val result = info.processName
                                    if (result != null) {
                                        processName = result
                                        break
                                    }
                                }
                            }
                        }
                    }
                } catch (unused: java.lang.Exception) {
                }
                if (TextUtils.isEmpty(processName)) {
                    var reflectedName: String? = ""
                    try {
                        // If any step of this reflection chain fails, reflectedName stays empty
                        // and the log line starts with an empty name; the process name never
                        // affects the returned Application.
                        val application = getApplication()
                        val mLoadedApkField = application.javaClass.getField("mLoadedApk")
                        mLoadedApkField.isAccessible = true
                        val mLoadedApk = mLoadedApkField.get(application)
                        val mActivityThreadField = mLoadedApk.javaClass.getDeclaredField("mActivityThread")
                        mActivityThreadField.isAccessible = true
                        val mActivityThread = mActivityThreadField[mLoadedApk]
                        reflectedName = mActivityThread.javaClass.getDeclaredMethod("getProcessName").invoke(mActivityThread) as String?
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    processName = reflectedName
                }
            }
            sb.append(processName).append(" reflect app success.")
            Log.i("Utils", sb.toString())
            // Non-null here: application was seen set just above, and init never assigns null.
            return application!!
        }
        //反射失败
        throw NullPointerException("reflect failed.")
    }

    /**
     * Builds a RomInfo once and caches it. Defaults are empty strings and type 1, and manufacturer
     * and brand come from Build. An ordered chain of checks, where the first match wins, sets type
     * and rawVersion (and sometimes version) from system properties or Build.DISPLAY. If version
     * is still empty at the end, it is derived from the digits in rawVersion. Each
     * hasSystemProperty check runs a full getSystemProperty lookup, so a device that falls through
     * many branches pays for many lookups; the cache limits this to one pass.
     */
    @JvmStatic
    fun getRomInfo(): RomInfo {
        val cached = romInfo
        if (cached != null) {
            return cached
        }
        val info = RomInfo()
        // version must start as an empty string because the version-building loops below append to
        // it and dereference it with version!!.
        info.manufacturer = ""
        info.brand = ""
        info.type = 1
        info.version = ""
        info.rawVersion = ""
        try { info.manufacturer = Build.MANUFACTURER } catch (th: Throwable) { }
        try { info.brand = Build.BRAND } catch (th: Throwable) { }
        try { Build.MODEL } catch (th: Throwable) { }
        // each branch records the ROM family code and its raw version string
        if (hasSystemProperty("ro.build.version.emui")) {
            info.type = 2
            info.rawVersion = getSystemProperty("ro.build.version.emui")
        } else if (hasSystemProperty("ro.miui.ui.version.name")) {
            info.type = 3
            // Presence is tested on one property, but the raw version is read from
            // ro.build.version.incremental.
            info.rawVersion = getSystemProperty("ro.build.version.incremental")
            if (info.rawVersion != null) {
                // Example: an incremental value V12.5.3.0.ABC splits into V12, 5, 3, 0 and ABC;
                // the loop stops before the last part and keeps only digits, giving version
                // 12.5.3.0. A part with no digits adds neither digits nor a dot.
                val parts = info.rawVersion?.split(Regex("\\."))?.dropLastWhile { it.isEmpty() }
                if (parts != null) {
                    for (i in 0 until parts.size - 1) {
                        val versionPart = parts[i].replace(Regex("[^0-9]"), "")
                        if (!TextUtils.isEmpty(versionPart)) {
                            if (!info.version!!.isEmpty()) {
                                info.version = info.version + "."
                            }
                            info.version = info.version + versionPart
                        }
                    }
                }
            }
        } else if (info.matchesBrand("ONEPLUS") && hasSystemProperty("ro.rom.version")) {
            // This brand-plus-property test comes before the next property test, so a device
            // matching both gets code 6.
            info.type = 6
            info.rawVersion = getSystemProperty("ro.rom.version")
        } else if (hasSystemProperty("ro.build.version.opporom") || hasSystemProperty("ro.build.version.oplusrom")) {
            info.type = 4
            // The first property is preferred; the second is read only when the first is empty.
            info.rawVersion = getSystemProperty("ro.build.version.opporom")
            if (TextUtils.isEmpty(info.rawVersion)) {
                info.rawVersion = getSystemProperty("ro.build.version.oplusrom")
            }
        } else if (hasSystemProperty("ro.vivo.os.version") || hasSystemProperty("ro.vivo.os.build.display.id")) {
            info.type = 7
            info.rawVersion = getSystemProperty("ro.vivo.os.build.display.id")
            // version comes straight from its own property here, so the final digit-joining step
            // runs only when that property is empty.
            info.version = getSystemProperty("ro.vivo.os.version")
        } else if (hasSystemProperty("ro.flyme.published") || hasSystemProperty("ro.product.flyme.model")) {
            info.type = 9
            info.rawVersion = Build.DISPLAY
        } else if (hasSystemProperty("ro.build.MiFavor_version")) {
            info.type = 10
            info.rawVersion = getSystemProperty("ro.build.MiFavor_version")
        } else if (info.matchesBrand("NUBIA")) {
            // This brand test gives the same code 10 as the property test just above, but reads
            // the raw version from a different property.
            info.type = 10
            info.rawVersion = getSystemProperty("ro.build.rom.id")
        } else if (hasSystemProperty("ro.smartisan.version")) {
            info.type = 13
            info.rawVersion = getSystemProperty("ro.smartisan.version")
        } else if (hasSystemProperty("ro.letv.release.version")) {
            info.type = 14
            info.rawVersion = getSystemProperty("ro.letv.release.version")
        } else if (info.matchesBrand("360", "qiku") && hasSystemProperty("ro.build.uiversion")) {
            info.type = 15
            info.rawVersion = getSystemProperty("ro.build.uiversion")
        } else if (info.matchesBrand("coolpad", "yulong")) {
            info.type = 16
            info.rawVersion = Build.DISPLAY
        } else if (info.matchesBrand("PRIZE")) {
            info.type = 17
            info.rawVersion = Build.DISPLAY
        } else if (hasSystemProperty("ro.build.freeme.label")) {
            info.type = 18
            info.rawVersion = Build.DISPLAY
        } else if (info.matchesBrand("gionee", "amigo")) {
            info.type = 19
            info.rawVersion = Build.DISPLAY
        } else if (info.matchesBrand("lenovo", "zuk")) {
            info.type = 11
            info.rawVersion = Build.DISPLAY
        } else if (info.matchesBrand("ASUS")) {
            info.type = 20
            info.rawVersion = Build.DISPLAY
        } else if (info.matchesBrand("lg", "lge")) {
            info.type = 21
            info.rawVersion = Build.DISPLAY
        } else if (info.matchesBrand("samsung")) {
            info.type = 22
            info.rawVersion = Build.DISPLAY
        } else if (info.matchesBrand("htc")) {
            info.type = 23
            info.rawVersion = Build.DISPLAY
        } else if (info.matchesBrand("sony")) {
            info.type = 24
            info.rawVersion = Build.DISPLAY
        } else if (info.matchesBrand("realme")) {
            info.type = 5
            val display = Build.DISPLAY
            info.rawVersion = display
            info.version = display
            // Example: a display string AB_11_C.15 splits into three parts, so version becomes the
            // last two joined, 11_C.15; with two parts only the last is kept, and with one part
            // version stays the whole display string. Since version is then non-empty, the
            // digit-joining step below is skipped.
            val split = display.split("_").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (split.size >= 3) {
                info.version = split[split.size - 2] + "_" + split[split.size - 1]
            } else if (split.size == 2) {
                info.version = split[split.size - 1]
            }
        } else if (hasSystemProperty("ro.tranos.type") || info.matchesBrand("tecno")) {
            info.type = 25
            TextUtils.isEmpty(getSystemProperty("ro.product.name"))
            val system_version = getSystemProperty("ro.tranos.version")
            // Falls back to Build.DISPLAY when the version property is empty or missing.
            info.rawVersion = system_version
            if (TextUtils.isEmpty(system_version)) {
                info.rawVersion = Build.DISPLAY
            }
        } else if (info.matchesBrand("google")) {
            info.type = 26
            info.rawVersion = Build.DISPLAY
            // version is the Android release string, so only rawVersion comes from the display
            // string.
            info.version = Build.VERSION.RELEASE
        } else {
            // Reached only when no check above matched: the default code 1, with version again
            // taken from the Android release string.
            info.type = 1
            info.rawVersion = Build.DISPLAY
            info.version = Build.VERSION.RELEASE
        }
        // Runs only when a branch set a non-empty rawVersion but left version empty. Example:
        // rawVersion ABC_11.0.1 splits on dots into ABC_11, 0 and 1; keeping the digits gives 11,
        // 0 and 1, so version becomes 11.0.1. Unlike the earlier loop, this one keeps the last
        // part, and letters are stripped inside each part, so A1B2 gives 12.
        if (!TextUtils.isEmpty(info.rawVersion) && TextUtils.isEmpty(info.version)) {
            val parts = info.rawVersion?.split(Regex("\\."))?.toTypedArray()
            if (parts != null) {
                for (i in parts.indices) {
                    val versionPart = parts[i].replace(Regex("[^0-9]"), "")
                    if (!TextUtils.isEmpty(versionPart)) {
                        if (!info.version!!.isEmpty()) {
                            info.version = info.version + "."
                        }
                        info.version = info.version + versionPart
                    }
                }
            }
        }
        // Later calls return this same object without probing again.
        romInfo = info
        return info
    }

    @JvmStatic
    fun hasSystemProperty(str: String): Boolean {
        // True only for a non-null, non-empty value; a property set to an empty string counts as
        // absent.
        return !TextUtils.isEmpty(getSystemProperty(str))
    }

    @JvmStatic
    fun getSystemProperty(propName: String): String? {
        var result: String? = null
        var br: BufferedReader? = null
        var process: Process? = null
        try {
            // propName is appended to the command string, and exec splits that string on
            // whitespace, so a name containing spaces becomes several arguments.
            process = Runtime.getRuntime().exec("getprop $propName")
            val inputStream = process.inputStream
            if (inputStream != null) {
                br = BufferedReader(InputStreamReader(inputStream))
                try {
                    val sb = StringBuilder()
                    var line = br.readLine()
                    while (line != null) {
                        // Each line is prefixed with a newline and the first character is dropped
                        // afterwards: output abc gives abc, and lines a and b give a and b joined
                        // by a newline. With no output at all, substring(1) throws, the outer
                        // catch closes the reader, and result stays null.
                        sb.append('\n')
                        sb.append(line)
                        line = br.readLine()
                    }
                    result = sb.substring(1)
                    try {
                        br.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } catch (th: Throwable) {
            try { br?.close() } catch (e: Exception) { }
        }
        // Ends the getprop process and closes its streams.
        process?.destroy()
        if (!TextUtils.isEmpty(result)) {
            return result
        }
        var result2: String? = null
        try {
            val inputStreamreader = Properties()
            // use closes the stream even when load throws; getProperty's default turns a missing
            // key into an empty string, while a failed read leaves result2 null.
            FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { inputStreamreader.load(it) }
            result2 = inputStreamreader.getProperty(propName, "")
        } catch (e: Exception) {
        }
        if (!TextUtils.isEmpty(result2)) {
            return result2
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return result2
        }
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java, String::class.java)
            // get is static, so the Class passed as receiver is ignored; the default "" comes back
            // for an unset property, and any reflection failure returns null.
            return get.invoke(c, propName, "") as String?
        } catch (e2: Exception) {
            return null
        }
    }
}
