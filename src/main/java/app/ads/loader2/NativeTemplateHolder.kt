package app.ads.loader2

import android.app.Activity
import com.obvavo.ads.AdType
import kotlinx.coroutines.launch

/**
 * Loads the next native template ad after a failed load or show, as BannerLoadTask does for
 * banners.
 */
class NativeTemplateHolder(
    val listener: AdCallbackHelper,
    val repository: AdLoader,
    type: String,
    private val activity: Activity
) {
    fun loadNativeTemplateAd() {
        val type = AdType.NATIVE_TEMPLATE_INTERS_AD
        if (repository.hasCachedChannels(type.getAdType())) {
            repository.loadJobs[type.getAdType()]?.cancel()
            repository.loadJobs[type.getAdType()] = repository.launch {
                repository.loadNativeTemplateInterstitialAd(activity)
            }
        }
    }
}
