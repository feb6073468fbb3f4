/*
 * Switches to the main dispatcher, runs loadAd on the non-null ad with the callback, and returns
 * its Boolean result.
 */
package app.ads.loader

import com.obvavo.ads.factory3.AdFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ads.model.LoadedAd

suspend fun mainThreadAdCheck(
    adFactory: AdFactory,
    loadedAd: LoadedAd?,
    callback: AdEventListener?
): Boolean {
    //这一步 已经回到Ui线程，进行广告加载了。
    return withContext(Dispatchers.Main) {
        loadAd(loadedAd!!, callback)
    }
}
