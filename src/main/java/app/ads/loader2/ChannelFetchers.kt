package app.ads.loader2

import kotlin.coroutines.Continuation

// The next placement id (and its mis-touch flag) of each auto ad type, as AdLoader.loadAd takes
// them. The completion argument is unused.

class BannerChannelFetcher(private val loader: AdLoader, completion: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = loader.loadBannerIdCoroutine()
}

class InterstitialChannelFetcher(private val loader: AdLoader, completion: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = loader.loadInterstitialIdCoroutine()
}

class NativeChannelFetcher(private val loader: AdLoader, completion: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = loader.loadNativeIdCoroutine()
}

class NativeTemplateChannelFetcher(private val loader: AdLoader, completion: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = loader.loadNativeTemplateIdCoroutine()
}

class RewardVideoChannelFetcher(private val loader: AdLoader, completion: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = loader.loadRewardVideoIdCoroutine()
}
