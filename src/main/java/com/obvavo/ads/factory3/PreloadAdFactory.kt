package com.obvavo.ads.factory3

import android.app.Activity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the show factories' ready ads filled: loads interstitials, native ads, reward videos and
 * icon ads ahead for the activity, and again every refresh interval.
 */
class PreloadAdFactory : AdChannelFactory() {
    private var refreshJob: Job? = null

    override suspend fun loadAds(activity: Activity?) {
        IntersAdFactory.S_INSTANCE.loadAds(activity)
        NativeAdFactory.S_INSTANCE.loadAds(activity)
        NativeAdExFactory.S_INSTANCE.loadAds(activity)
        RewardAdFactory.S_INSTANCE.loadAds(activity)
        AdFactory.getInstance().loadAds(activity)
    }

    /**
     * Loads the ads ahead again every intervalMs.
     */
    fun scheduleRefresh(intervalMs: Long, activity: Activity) {
        refreshJob?.cancel()
        refreshJob = launch {
            while (true) {
                delay(intervalMs)
                loadAds(activity)
            }
        }
    }

    companion object {
        private val shared by lazy { PreloadAdFactory() }

        @JvmStatic
        fun getInstance(): PreloadAdFactory = shared
    }
}
