package app.ads.nativead

import ad.AdListenerAdapter
import ad.CallbackDispatcher
import ads.function.ValueAcceptor
import admanager.CallbackBinder
import app.collections.DebugFlags
import app.terms.TypedDelegate
import plugin.SdkHelper
import splash.NativeContext
import java.util.HashMap

/**
 * Asks the SDK for a splash ad (adType 1) of the context's placement, with the callbacks bound by
 * the CallbackBinder it is handed (kind 0).
 */
class Callback2(private val context: NativeContext, private val kind: Int) : ValueAcceptor {
    override fun accept(value: Any?) {
        val binder = value as CallbackBinder
        context.inProgress.set(true)
        val params = TypedDelegate(8)
        params.putValue("adType", 1)
        params.putValue("placementName", SdkHelper.getDefaultConfig().getAdSetting(context.placementId))
        DebugFlags.bridge.apply(
            arrayOf("loadAd", arrayOf(params.values as HashMap<*, *>, CallbackDispatcher(AdListenerAdapter(binder), 1)))
        )
    }
}
