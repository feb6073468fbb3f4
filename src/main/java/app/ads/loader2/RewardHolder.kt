package app.ads.loader2

import android.app.Activity
import com.obvavo.ads.AdType
import kotlinx.coroutines.launch

/**
 * Loads the next reward video after a failed load or show, as BannerLoadTask does for banners.
 */
class RewardHolder(
    val listener: AdCallbackHelper,
    val repository: AdLoader,
    type: String,
    private val activity: Activity
) {
    fun loadRewardVideoAd() {
        val type = AdType.REWARD_VIDEO_AD
        if (repository.hasCachedChannels(type.getAdType())) {
            repository.loadJobs[type.getAdType()]?.cancel()
            repository.loadJobs[type.getAdType()] = repository.launch {
                repository.loadRewardVideoAd(activity, false)
            }
        }
    }
}
