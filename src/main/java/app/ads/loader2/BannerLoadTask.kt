package app.ads.loader2

import android.app.Activity
import com.obvavo.ads.AdType
import kotlinx.coroutines.launch

class BannerLoadTask(
    val listener: AdCallbackHelper,
    val repository: AdLoader,
    type: String,
    private val activity: Activity
) {
    /**
     * Does nothing unless banner channels are cached. The launched job is kept in loadJobs so
     * the next call can cancel it.
     */
    fun loadBannerAd() {
        val type = AdType.BANNER_AD
        if (repository.hasCachedChannels(type.getAdType())) {
            // Replace any pending load job for this ad type with a new one
            repository.loadJobs[type.getAdType()]?.cancel()

            repository.loadJobs[type.getAdType()] = repository.launch {
                repository.loadBannerAd(activity)
            }
        }
    }
}
