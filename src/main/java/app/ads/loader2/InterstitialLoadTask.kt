package app.ads.loader2

import android.app.Activity
import com.obvavo.ads.AdType
import kotlinx.coroutines.launch

class InterstitialLoadTask(
    val listener: AdCallbackHelper,
    val repository: AdLoader,
    type: String,
    private val activity: Activity
) {
    /**
     * Does nothing unless interstitial channels are cached. The launched job is stored in
     * loadJobs so the next call cancels it.
     */
    fun loadInterstitialAd() {
        val type = AdType.INTERSTITIAL_AD
        if (repository.hasCachedChannels(type.getAdType())) {
            // Replace any pending load job for this ad type with a new one
            repository.loadJobs[type.getAdType()]?.cancel()

            repository.loadJobs[type.getAdType()] = repository.launch {
                repository.loadInterstitialAd(activity, false)
            }
        }
    }
}
