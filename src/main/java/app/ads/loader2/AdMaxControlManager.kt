package app.ads.loader2

import app.storage.MmkvStore
import com.google.gson.Gson
import com.obvavo.ads.adTools.manager.AdState
import com.obvavo.ads.adTools.manager.SensorlessAdConf
import com.obvavo.core.AndroidApplication
import kotlin.jvm.internal.Ref

/**
 * Decides when each auto ad type is due, from when it last showed, and keeps the shows and clicks
 * of each type (SensorlessAdConf) in the "obvavoConf" store, under confKey.
 */
class AdMaxControlManager(private val confKey: String = CONF_KEY) {
    private val store get() = MmkvStore.getInstance(AndroidApplication.getApplication(), "obvavoConf")

    var adMaxControlConf: SensorlessAdConf = runCatching {
        Gson().fromJson(store.getString(confKey), SensorlessAdConf::class.java)
    }.getOrNull() ?: SensorlessAdConf()

    fun saveConfig(conf: SensorlessAdConf) {
        conf.time = System.currentTimeMillis()
        store.putString(confKey, Gson().toJson(conf))
    }

    /**
     * When interval (or the type's own intervalTime, when set) has passed since the type last
     * showed, takes its next placement id from fetcher and requests the ad; the helper handed on
     * records the show and the click. allowFallback is taken as given.
     */
    suspend fun checkAndShowAd(
        type: String,
        interval: Long,
        fetcher: suspend () -> Any?,
        request: (String, String, Boolean, AdCallbackHelper) -> Unit,
        allowFallback: Boolean,
        now: Long
    ) {
        val state = adMaxControlConf.adState[type] ?: AdState().also {
            adMaxControlConf.adState = adMaxControlConf.adState + (type to it)
        }
        val wait = if (state.intervalTime >= 0) state.intervalTime else interval
        if (state.lastShowTime != 0L && now - state.lastShowTime < wait) return
        @Suppress("UNCHECKED_CAST")
        val next = fetcher() as? Pair<String?, Boolean?> ?: return
        val adId = next.first ?: return
        val shown = Ref.ObjectRef<Function0<Unit>?>()
        shown.element = {
            state.lastShowTime = System.currentTimeMillis()
            state.showCounts++
        }
        val clicked = Ref.ObjectRef<Function0<Unit>?>()
        clicked.element = {
            state.lastClickTime = System.currentTimeMillis()
            state.clickCounts++
        }
        request(adId, type, next.second ?: false, AdCallbackHelper(clicked, this, shown))
    }

    companion object {
        private const val CONF_KEY = "sensorless_ad_conf"

        val instanceLazy = lazy { AdMaxControlManager() }
    }
}
