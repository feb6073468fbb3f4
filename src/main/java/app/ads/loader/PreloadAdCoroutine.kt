/*
 * Refreshes the remote ad configuration, then preloads an ad for the activity unless preload
 * control returns exactly 1.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.factory3.NativeAdFactory2
import com.obvavo.ads.manager.ObvavoAdConfSyncManager

private suspend fun preloadAdCoroutine(adFactory: NativeAdFactory2, targetActivity: Activity){
    adFactory.updateRemoteAdConf()
    // Any value other than 1, such as 0 or 2, lets the preload run.
    if (ObvavoAdConfSyncManager.getInstance().obtainControlPreloadAd() != 1) {
        adFactory.preloadAd(targetActivity)
    }
}
