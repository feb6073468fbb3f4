/*
 * Loads at most one new banner into the activity's banner container by trying placements from the
 * source in turn until one loads within ten seconds. A shared loading flag on the factory blocks
 * overlapping runs: it is set before the loop and cleared in the finally block. For each
 * candidate, the container's layout is set by ad type, a BannerAd is built on the main thread,
 * added to the container and loaded through LoadBannerJob, which is handed the next chain. A
 * success stores the banner in factory.loadedBanners and ends the loop, while a failure removes
 * the view again. Afterwards an empty container is hidden, and factory.hasBanner decides whether
 * the stored counter grows or failCount does.
 */
package app.ads.loader

import android.app.Activity
import android.widget.FrameLayout
import com.obvavo.ads.ObvavoAds
import app.storage.ActivityTracker
import app.storage.MmkvStore
import app.storage.WeightedList
import com.obvavo.ad.AdPlatformType
import com.obvavo.ads.AdType
import com.obvavo.ads.BannerAd
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.BannerAdFactory
import com.obvavo.core.AndroidApplication
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holds the collaborators for one banner attempt, and run() is its only public entry point.
 */
class BannerLoopJob(
    private val factory: BannerAdFactory,           // BannerAdFactory that owns loadedBanners, the loading flag, and fail counts
    private val activity: Activity,                 // Host Activity that shows the banner container
    private val source: WeightedList<AdChannelGameDTO>,               // Channel/placement source used to pick ordered ad candidates
    private val next: DeviceIdFetcher?,                   // Rest of the release chain that each banner load puts its placement in front of
) {
    private suspend fun showAd() {
        // When a banner is already loaded, the run goes on only for the foreground activity; a
        // missing or cleared foregroundRef gives null, which never equals activity, so the run
        // returns.
        if (!factory.loadedBanners.isEmpty()) {
            val refActivity = ActivityTracker.getInstance().foregroundRef?.get()
            if (refActivity != activity) {
                return
            }
        }

        // 创建Banner的container，本质是一个FrameLayout
        val container = BannerAdFactory.createContainer(activity)
        // While another run holds the flag, this one returns without changing loadedBanners or
        // failCount.
        if (factory.isLoadingFlag().get()) {
            return
        }

        factory.isLoadingFlag().set(true)
        try {
            container.visibility = android.view.View.VISIBLE
            // Collects every placement already decided on; with three source entries, the loop
            // stops after three distinct configs.
            val triedConfigs = ArrayList<AdChannelGameDTO>()
            // NativeBanner单独处理
            var layoutData = FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Default placement of the banner view inside the container, replaced only for a
            // native banner.
            layoutData.gravity = android.view.Gravity.BOTTOM
            val bannerAtTop = ObvavoAds.getInstance().bannerLocation
            val totalAds = source.entries.size

            // Also ends when pickNext returns null or a banner loads.
            while (triedConfigs.size != totalAds) {
                // 通过轮询器获取广告
                val bannerAdConf = source.pickNext() ?: break

                // A repeated pick is skipped without being counted again.
                if (triedConfigs.contains(bannerAdConf)) {
                    continue
                }

                // Unknown type values map to FAILED_AD.
                val adType = AdType.positionByType(bannerAdConf.getAdType(), AdType.FAILED_AD)
                // Only one banner per AdType is kept, so a type that already has one counts as
                // tried.
                if (factory.loadedBanners.containsKey(adType)) {
                    triedConfigs.add(bannerAdConf)
                    continue
                }
                // The cast expects the container's params to be FrameLayout.LayoutParams.
                val containerParams = container.layoutParams as FrameLayout.LayoutParams
                // NativeBanner需要做特殊调整
                if (adType == AdType.NATIVE_BANNER_AD) {
                    // A native banner fills the whole container instead of wrapping its content.
                    containerParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT
                    layoutData = FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT
                    )
                } else {
                    containerParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                    // 横竖屏布局调整
                    if (bannerAtTop) {
                        containerParams.gravity = android.view.Gravity.TOP or android.view.Gravity.CENTER_HORIZONTAL
                    } else {
                        containerParams.gravity = android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL
                    }
                    val orientation = activity.resources.configuration.orientation
                    if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                        && AndroidApplication.queryAdPlatform() == AdPlatformType.VIVO) {
                        // Only in landscape on this platform type does the width wrap its content;
                        // otherwise it keeps the container's existing width.
                        containerParams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                container.layoutParams = containerParams
                // The banner view is built on the main thread before it is added to the container.
                val bannerAd = withContext(Dispatchers.Main) {
                    BannerAd(activity, factory.createTargetAdParams(bannerAdConf))
                }
                container.addView(bannerAd, layoutData)

                // 加载广告
                val isLoaded = withTimeoutOrNull(10000L) {
                    LoadBannerJob(factory, bannerAd, bannerAdConf, next).run()
                } ?: false

                // withTimeoutOrNull yields null after 10000 ms, which the elvis turns into false,
                // so a slow load counts as a failed one.
                if (isLoaded) {
                    // A null type leaves loadedBanners unchanged, yet the run still ends as a load
                    // success.
                    bannerAd.getAdType()?.let { type ->
                        factory.loadedBanners[type] = bannerAd
                    }
                    factory.lastShowTimeStamp.set(System.currentTimeMillis())
                    // Reports the placement's type and id with true, the same call the failure
                    // branch makes.
                    ObvavoAds.getInstance().checkSingleAdInCD(
                        AdType.positionByType(bannerAdConf.getAdType(), AdType.FAILED_AD),
                        bannerAdConf.getId(), true)
                    break
                } else {
                    factory.removeUsedAd(bannerAdConf)
                    ObvavoAds.getInstance().checkSingleAdInCD(
                        AdType.positionByType(bannerAdConf.getAdType(), AdType.FAILED_AD),
                        bannerAdConf.getId(), true)
                    // Dropping the failed view keeps childCount limited to loaded banners.
                    container.removeView(bannerAd)
                }
                // Reached only after a failure, because a success breaks out first.
                triedConfigs.add(bannerAdConf)
            }

            if (container.childCount == 0) {
                container.visibility = android.view.View.GONE
            }
            // Success is judged by factory.hasBanner, not by this run's isLoaded; it resets
            // failCount and writes the stored int under key back plus one.
            if (factory.hasBanner(activity)) {
                factory.failCount.set(0)
                val key = "k_p_b_a_s_c"
                val currentNumber = MmkvStore.getInstance(AndroidApplication.getApplication(), "obvavoConf")
                    .getInt(1, key)
                MmkvStore.getInstance(AndroidApplication.getApplication(), "obvavoConf").putInt(currentNumber + 1, key)
            } else {
                // Each run ending without a banner raises failCount by one.
                factory.failCount.addAndGet(1)
            }
        } finally {
            // Cleared only at the end, also when the run is cancelled or fails, so overlapping runs
            // stay blocked until now.
            factory.isLoadingFlag().set(false)
        }

    }

    suspend fun run() {
        showAd()
    }
}
