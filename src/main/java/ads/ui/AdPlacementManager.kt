package ads.ui

import ad.ActivityAd
import ad.BaseAd
import ad.BannerAd
import ad.RewardedAd
import ad.InterstitialAd
import ads.manager.AdManager
import app.terms.TypedDelegate
import com.obvavo.ads.AdType
import com.obvavo.ads.adTools.conf.PlacementInfo

/**
 * The placements that the ad SDK was configured with, grouped by ad type, and the auto ads that
 * are on screen: the banner (adConfig), the interstitial (adSession), the reward video
 * (adCallback) and the native ads.
 */
class AdPlacementManager {
    @Volatile
    var placements: LinkedHashMap<String, MutableList<PlacementInfo>> = LinkedHashMap()

    var adConfig: BannerAd? = null
    var adSession: InterstitialAd? = null
    var adCallback: RewardedAd? = null
    var adLoader: ActivityAd? = null
    val pendingActions: MutableList<ActivityAd> = mutableListOf()
    val pendingRequests: MutableList<ActivityAd> = mutableListOf()

    fun findPlacement(adId: String): PlacementInfo? =
        placements.values.asSequence().flatten().firstOrNull { it.id == adId }

    /**
     * The SDK's load request for the placement with this id: its name and the SDK's number for
     * its type (1 splash, 2 banner, 3 interstitial, 5 reward video, 0 native and template).
     */
    fun buildPlacementParams(adId: String): TypedDelegate {
        val group = placements.entries.firstOrNull { entry -> entry.value.any { it.id == adId } }?.key
        val request = TypedDelegate(4)
        request.setAdType(sdkAdType(group))
        request.setPlacementName(findPlacement(adId)?.placementName ?: "")
        return request
    }

    private fun sdkAdType(group: String?): Int = when (group) {
        AdType.SPLASH_AD.adType -> 1
        AdType.BANNER_AD.adType -> 2
        AdType.INTERSTITIAL_AD.adType, AdType.INTERSTITIAL_VIDEO_AD.adType -> 3
        AdType.REWARD_VIDEO_AD.adType -> 5
        else -> 0
    }

    companion object {
        private val shared by lazy(ManagerFactory)

        @JvmStatic
        fun getInstance(): AdPlacementManager = shared

        /**
         * Hands the channel's mis-touch flag to the SDK with the ad's show options.
         */
        @JvmStatic
        fun setHideShowParams(ad: BaseAd?, misJudge: Boolean) {
            if (ad != null) AdManager.configure(ad, misJudge)
        }
    }
}
