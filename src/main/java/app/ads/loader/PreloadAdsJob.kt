/*
 * Shows one ad for the activity by drawing network configs from the weighted pool until one is
 * ready, or until the pool is used up or the scope is cancelled. A config is first filtered by
 * AdStyle, using the SDK init flag and the factory's fallback setting. A pending ready ad with the
 * same placement id is reused; otherwise a new one is created on the main thread. The chosen ad is
 * registered in currentWorkAdMap, and a failed one is unregistered again. The caller's onFailed
 * fires only when no ad is left registered for the activity at the end.
 */
package app.ads.loader

import android.app.Activity
import android.widget.FrameLayout
import ads.model.LoadedAd
import app.storage.WeightedPool
import com.obvavo.ads.AdStyle
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.AdFactory
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import plugin.SdkHelper

/**
 * 预加载广告
 */
class PreloadAdsJob(
    private val dtoSource: WeightedPool<AdChannelGameDTO>,    // Weighted network source to draw ordered candidates from
    private val adFactory: AdFactory,         // AdFactory that owns the pending-ads and current-ads maps and drives load/show
    private val activity: Activity,           // Hosting activity used to look up pending ads, register current ads and report the show
    private val layoutParams: FrameLayout.LayoutParams, // Layout/anchor params supplied by the caller
    private val position: Int,
    private val callback: AdEventListener?      // Caller callback to notify on failure and handed to the load/show steps
) {
    /**
     * 加载广告
     */
    private suspend fun preloadAds(scope: CoroutineScope) {
        // Shared with the factory and keyed by activity; the value left for this activity decides
        // the failure report.
        val currentWorkAdMap = adFactory.currentWorkAdMap
        val triedConfigs = ArrayList<AdChannelGameDTO>()
        val poolSize = dtoSource.entries.size

        while (scope.isActive && triedConfigs.size != poolSize) {
            // 通过轮询器获取广告
            val adConfig = checkNotNull(dtoSource.pickNext())
            if (triedConfigs.contains(adConfig)) {
                continue
            }

            // 获取AdStyle实例
            val adStyle = checkNotNull(
                AdStyle.positionById(adConfig.getAdStyle(), AdStyle.MULTI_STYLE)
            )

            var skip: Boolean
            // After SDK init only V51 passes; before init, every style passes unless
            // fallbackEnabled is true, which again limits it to V51.
            if (SdkHelper.getInitFlag().get()) {
                skip = adStyle != AdStyle.V51
            } else {
                val fallback = adFactory.fallbackEnabled.get()
                skip = fallback && adStyle != AdStyle.V51
            }

            // Filtered configs count as tried so the loop can end.
            if (skip && adConfig !in triedConfigs) {
                triedConfigs.add(adConfig)
                continue
            }

            val preloadingAd: LoadedAd
            // 在"即将加载"中查找广告
            val pendingList = adFactory.loadedAdsMap[activity]
            // Pending ads are matched on placement id equal to the config id.
            val matchedPending = pendingList?.find { it.ad.getPlacementId() == adConfig.getId() }
            if (matchedPending != null && matchedPending.ad.isReady()) {
                preloadingAd = matchedPending
            } else {
                // A matching pending ad that isn't ready is removed before a replacement is
                // created.
                if (matchedPending != null) {
                    adFactory.loadedAdsMap[activity]?.remove(matchedPending)
                }
                preloadingAd = withContext(Dispatchers.Main) {
                    adFactory.createAd(activity, adConfig)
                }
            }

            // Registered before the readiness wait, so the factory sees it during the check.
            currentWorkAdMap[activity] = preloadingAd
            var isAdReady = false
            if (preloadingAd.ad.isReady()) {
                isAdReady = true
            } else {
                // A timeout gives null, which the next line treats as not ready.
                val checkResult = withTimeoutOrNull(10000L) {
                    mainThreadAdCheck(adFactory, preloadingAd, callback)
                }
                isAdReady = checkResult ?: false
            }

            // On cancellation the loop exits with the ad still registered, so onFailed is not
            // called.
            if (!scope.isActive) {
                break
            }
            if (isAdReady) {
                val displayCallback = AdDisplayCallback(adFactory, adConfig, callback, activity, preloadingAd, triedConfigs, 1)
                val listenerHolder = preloadingAd.ad.listenerHolder()
                // The display callback is set before show() so that show events reach it.
                listenerHolder.listener.value = displayCallback
                preloadingAd.show()
                adFactory.lastShowTimeStamp.set(System.currentTimeMillis())
                break
            } else {
                adFactory.removeUsedAd(adConfig)
                // Unregistering lets the final check report failure if no later candidate
                // succeeds.
                currentWorkAdMap[activity] = null
                triedConfigs.add(adConfig)
            }
        }

        if (currentWorkAdMap[activity] == null && callback != null) {
            callback.onFailed()
        }
    }


    /**
     * The given scope's isActive state ends the loop when the scope is cancelled.
     */
    suspend fun run(scope: CoroutineScope) {
        preloadAds(scope)
    }
}
