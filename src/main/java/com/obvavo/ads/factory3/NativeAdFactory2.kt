package com.obvavo.ads.factory3

import android.app.Activity
import app.ads.loader.AdLoadAllJob
import app.ads.loader2.LruConfCache
import com.obvavo.ads.manager.ObvavoAdConfSyncManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A native factory that shows the first ad of a weighted list of its placements that becomes ready
 * (AdLoadAllJob), after refreshing the server's control config.
 */
class NativeAdFactory2 : NativeAdFactory() {
    /**
     * Set while a load-and-show runs, so that two don't overlap.
     */
    val isLoadingFlag = AtomicBoolean(false)

    /**
     * Fetches the channel config again and keeps its control values.
     */
    suspend fun updateRemoteAdConf() {
        runCatching { LruConfCache.preload() }.getOrNull()?.data?.let {
            ObvavoAdConfSyncManager.getInstance().sync(it.adControl)
        }
    }

    suspend fun preloadAd(activity: Activity) = AdLoadAllJob(this, weightedList(), activity)()
}
