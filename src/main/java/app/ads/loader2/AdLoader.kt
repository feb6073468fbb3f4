/*
 * Fetches ad network config on the IO dispatcher, keeps a first-in-first-out queue of channel
 * entries for each position, and picks which ad types to load for the current platform. Each
 * per-type load method fills the generic loadAd with that type's interval supplier, channel
 * fetcher and show lambda, and the AdMaxControlManager singleton makes the check-and-show
 * decision. The loader is a process-wide singleton whose coroutines run in a MainScope.
 */
package app.ads.loader2

import android.app.Activity
import android.content.Context
import ads.core.SuccessCallback
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.ui.AdPlacementManager
import com.obvavo.ad.AdPlatformType
import com.obvavo.ads.AdType
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import com.obvavo.core.AndroidApplication
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext

/**
 * 广告加载核心类
 */
class AdLoader : CoroutineScope {

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so coroutines launched through this
     * loader start on the UI thread, and one child's failure does not cancel the others.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * Channel entries are queued per position id. popChannelGame takes them from the front and
     * refills a queue only once it is empty.
     */
    private val channelCache = mutableMapOf<String, MutableList<AdChannelGameDTO>>()
    val loadJobs = mutableMapOf<String, Job?>()

    // === 缓存管理 ===
    fun hasCachedChannels(positionId: String): Boolean {
        // getOrPut also stores an empty list for an unseen position, so even a plain query leaves
        // an entry behind.
        val cache = channelCache.getOrPut(positionId) { mutableListOf() }
        return cache.isNotEmpty()
    }

    internal suspend fun popChannelGame(
        confKey: String,
        positionId: String
    ): AdChannelGameDTO? {
        val cache = channelCache.getOrPut(positionId) { mutableListOf() }

        // The queue is refilled only when it is empty. A failed fetch, or a config without
        // channels, leaves it empty, and the pop below then returns null.
        if (cache.isEmpty()) {
            fetchConfig(confKey).onSuccess { config ->
                val channels = config.data?.adChannelGame
                if (!channels.isNullOrEmpty()) {
                    // Only channels whose adType equals positionId are kept. For example, with
                    // entries typed [X, Y, X] and position X, both X entries are queued in their
                    // original order.
                    val allowed = listOf(positionId) // 仅收集当前广告类型的渠道
                    val valid = channels.filter { it.adType in allowed }

                    cache.addAll(valid)
                }
            }
        }

        // apply returns the first element while removing it, so a queue [A, B] yields A and leaves
        // [B]. An empty queue returns null and is left unchanged.
        return cache.firstOrNull()?.apply { cache.removeAt(0) }
    }

    // === 配置与初始化 ===
    suspend fun fetchConfig(confKey: String): Result<ObvavoAdNetworkConf> =
        withContext(Dispatchers.IO) {
            // The load runs on the IO dispatcher, and runCatching turns any thrown exception into
            // a failed Result instead of passing it up to the caller.
            runCatching { LruConfCache.loadConfigFor(confKey) }
        }

    suspend fun preloadConfig() =
        withContext(Dispatchers.IO) {
            runCatching { LruConfCache.preload() }
        }

    suspend fun loadAdsForPlatform(activity: Activity) {
        // Each load call suspends until it returns, so ad types are handled one after another in
        // the order written. Platforms without a branch load nothing.
        when (AndroidApplication.queryAdPlatform()) {
            AdPlatformType.HUAWEI -> {
                loadBannerAd(activity)
                loadInterstitialAd(activity, true)
                loadRewardVideoAd(activity, true)
                loadNativeAd(activity)
            }

            AdPlatformType.TOUTIAO_LITE -> {
                loadBannerAd(activity)
                loadNativeAd(activity)
            }

            AdPlatformType.GDT -> {
                loadBannerAd(activity)
                loadInterstitialAd(activity, true)
                loadRewardVideoAd(activity, true)
            }

            AdPlatformType.TANX -> {
                loadBannerAd(activity)
                loadInterstitialAd(activity, true)
                loadNativeTemplateInterstitialAd(activity)
                loadRewardVideoAd(activity, true)
            }

            AdPlatformType.KUAISHOU -> {
                loadBannerAd(activity)
                loadInterstitialAd(activity, true)
                loadRewardVideoAd(activity, true)
                loadNativeTemplateInterstitialAd(activity)
            }

            AdPlatformType.VIVO, AdPlatformType.VIVOSUB -> {
                loadBannerAd(activity)
                loadInterstitialAd(activity, true)
                loadNativeTemplateInterstitialAd(activity)
                loadRewardVideoAd(activity, true)
                loadNativeAd(activity)
            }

            else -> Unit
        }
    }

    // 通用广告加载 API
    suspend fun loadAd(
        adType: AdType,
        intervalSupplier: () -> Number,
        defaultIntervalSupplier: () -> Number,
        fetcher: suspend () -> Any?,
        showAction: (String, String, Boolean, AdCallbackHelper) -> Unit,
        allowFallback: Boolean
    ) {
        val controlManager = AdMaxControlManager.instanceLazy.value
        val type = adType.adType
        val interval = intervalSupplier().toLong()
        defaultIntervalSupplier().toLong()
        // The manager gets the interval, truncated to a Long, and the current wall-clock time in
        // milliseconds. The show lambda is wrapped in AdRequestFunction before it is handed over.
        controlManager.checkAndShowAd(
            type,
            interval,
            fetcher,
            AdRequestFunction(showAction),
            allowFallback,
            System.currentTimeMillis()
        )
    }

    // 各类型广告加载
    suspend fun loadBannerAd(activity: Activity) = loadAd(
        AdType.BANNER_AD,
        AdConfigSupplier.BANNER_INTERVAL_SUPPLIER,
        AdConfigSupplier.BANNER_INTERVAL_DEFAULT,
        BannerChannelFetcher(this, null),
        AdLoaderLambda(this, activity, 0),
        false
    )

    /**
     * Only interstitial and reward video take allowFallback from the caller; the other ad types
     * pass false.
     */
    suspend fun loadInterstitialAd(activity: Activity, allowFallback: Boolean) = loadAd(
        AdType.INTERSTITIAL_AD,
        AdConfigSupplier.INTERS_INTERVAL_SUPPLIER,
        AdConfigSupplier.INTERS_INTERVAL_DEFAULT,
        InterstitialChannelFetcher(this, null),
        AdLoaderLambda(activity, this, 1),
        allowFallback
    )

    suspend fun loadNativeAd(activity: Activity) =
        loadAd(
            AdType.NATIVE_AD,
            AdConfigSupplier.NATIVE_INTERVAL_SUPPLIER,
            AdConfigSupplier.NATIVE_INTERVAL_DEFAULT,
            NativeChannelFetcher(this, null),
            AdLoaderLambda(this, activity, 2),
            false
        )

    suspend fun loadNativeTemplateInterstitialAd(activity: Activity) =
        loadAd(
            AdType.NATIVE_TEMPLATE_INTERS_AD,
            AdConfigSupplier.NATIVE_TEMPLATE_INTERVAL_SUPPLIER,
            AdConfigSupplier.NATIVE_TEMPLATE_INTERVAL_DEFAULT,
            NativeTemplateChannelFetcher(this, null),
            AdLoaderLambda(this, activity, 3),
            false
        )

    suspend fun loadRewardVideoAd(activity: Activity, allowFallback: Boolean) =
        loadAd(
            AdType.REWARD_VIDEO_AD,
            AdConfigSupplier.REWARD_INTERVAL_SUPPLIER,
            AdConfigSupplier.REWARD_INTERVAL_DEFAULT,
            RewardVideoChannelFetcher(this, null),
            AdLoaderLambda(activity, this, 4),
            allowFallback
        )

    /**
     * Starts this channel's auto ads for the activity: the load-and-show loop.
     */
    suspend fun initChannel(activity: Activity) = ConfigRetryTask(this, activity).load()

    /**
     * Loads the placement config and starts the ad SDK with it (PlacementConfigLoader).
     */
    suspend fun loadPlacementConfig(appAdId: String, context: Context, callback: SuccessCallback) =
        PlacementConfigLoader(this, appAdId, context, callback).load()

    // 工具方法
    fun getAdSetting(adId: String): String =
        AdPlacementManager.getInstance().findPlacement(adId)?.placementName ?: ""

    companion object {
        @JvmField
        val instanceLazy: Lazy<AdLoader> = lazy { AdLoader() }

        val instance by instanceLazy

        /**
         * 获取或创建广告容器
         */
        @JvmStatic
        fun getOrCreateContainer(targetActivity: Activity, id: Int): FrameLayout? {
            // An existing view with this id is returned as it is, so the id must belong to a
            // FrameLayout. Otherwise a new one is created.
            return targetActivity.findViewById(id) ?: run {
                val adView = FrameLayout(targetActivity)

                val rootView = targetActivity.findViewById<ViewGroup>(android.R.id.content)
                // Without a content root, the block returns null and the new layout is never
                // attached.
                rootView?.let {
                    it.addView(adView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    // Setting the id lets the next call with the same id find and reuse this
                    // container instead of adding another.
                    adView.id = id
                    adView.bringToFront()
                    adView
                }
            }
        }
    }
}
