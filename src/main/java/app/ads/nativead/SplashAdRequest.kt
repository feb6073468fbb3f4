package app.ads.nativead

import ad.AdListenerAdapter
import ads.function.ValueAcceptor
import admanager.CallbackBinder
import app.channel.ChannelUtils
import app.terms.TypedDelegate
import plugin.SdkHelper
import splash.SplashAdImpl

/**
 * Asks the SDK for a splash ad (adType 1) of the context's placement, with the callbacks bound by
 * the CallbackBinder it is handed (kind 0).
 */
class SplashAdRequest(private val context: SplashAdImpl, private val kind: Int) : ValueAcceptor {
    override fun accept(value: Any?) {
        val binder = value as CallbackBinder
        context.inProgress.set(true)
        val request = TypedDelegate(4)
        request.setAdType(1)
        request.setPlacementName(SdkHelper.getDefaultConfig().getAdSetting(context.placementId))
        ChannelUtils.requestAd(request, AdListenerAdapter(binder))
    }
}
