package com.obvavo.ads

import android.app.Application
import android.util.Log
import ads.core.AdChannel
import ads.core.SuccessCallback
import app.collections.DebugFlags
import com.obvavo.ad.AdPlatformType
import com.obvavo.ads.manager.ControlConfig
import com.obvavo.core.AndroidApplication
import com.obvavo.core.tool.MapWrapper
import com.obvavo.vivoAdapter.ad.VivoAdLoader
import listener.ListenerHub
import plugin.SdkHelper
import java.util.UUID
import java.util.function.Function

/**
 * The framework's ad manager: one per process.
 */
class ObvavoAds private constructor() {
    /**
     * This install's user id, made once per process.
     */
    val userUuid: String = UUID.randomUUID().toString()

    /**
     * The device's OAID, or "" when the device gives none.
     */
    val oaid: String
        get() = SdkHelper.getOaidInfo().oaid ?: ""

    /**
     * The ad channel of this build's platform, once started.
     */
    @Volatile
    var channel: AdChannel? = null
        private set

    /**
     * True once the channel has finished starting.
     */
    @Volatile
    var channelReady = false
        private set

    /**
     * Loads the ad SDK, then starts the channel of the platform that the app is built for with its
     * config (the app's id on the ad network).
     */
    @Suppress("UNCHECKED_CAST")
    fun init(application: Application) {
        SdkHelper.appContext = application
        DebugFlags.bridge = SdkHelper.loadPluginInstance(application) as? Function<Array<Any>, Any>
        val channel: AdChannel = when (AndroidApplication.queryAdPlatform()) {
            AdPlatformType.VIVO, AdPlatformType.VIVOSUB -> VivoAdLoader()
            else -> return
        }
        this.channel = channel
        val config = MapWrapper()
        config.put("appAdId", ControlConfig.getInstance().readPlatformConfWithKey("APP_AD_ID", ""))
        channel.init(application, config, SuccessCallback {
            channelReady = true
            Log.i(TAG, "ad channel initialised")
        })
    }

    /**
     * Hands an event to the framework's listeners.
     */
    fun onEventObject(key: String, mapWrapper: MapWrapper) {
        ListenerHub.intance.onEventObject(key, mapWrapper)
    }

    companion object {
        private const val TAG = "ObvavoAds"

        private val shared by lazy { ObvavoAds() }

        @JvmStatic
        fun getInstance(): ObvavoAds = shared
    }
}
