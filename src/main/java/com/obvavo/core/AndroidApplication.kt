package com.obvavo.core

import android.app.Application
import android.content.pm.ApplicationInfo
import app.oaid.readMetaData
import app.storage.ActivityTracker
import app.storage.MmkvStore
import com.obvavo.ad.AdPlatformType
import com.obvavo.ads.ObvavoAds

/**
 * The game's application: it opens the framework's store and starts the ads.
 */
open class AndroidApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        application = this
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance())
        MmkvStore.getInstance(this, "obvavoConf")
        ObvavoAds.getInstance().init(this)
    }

    companion object {
        private lateinit var application: Application

        @JvmStatic
        fun getApplication(): Application = application

        /**
         * The ad platform that the manifest's "obvavo.AD_PLATFORM" meta-data names; VIVO when unset.
         */
        @JvmStatic
        fun queryAdPlatform(): AdPlatformType =
            runCatching { AdPlatformType.valueOf(readMetaData(application, "obvavo.AD_PLATFORM") as String) }.getOrDefault(AdPlatformType.VIVO)

        @JvmStatic
        fun isDebug(): Boolean = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
