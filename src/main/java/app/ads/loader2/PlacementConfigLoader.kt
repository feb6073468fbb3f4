/*
 * Loads the ad configuration and turns each returned channel item into a placement named by prefix
 * and running count. The resulting AdConfig is sent as JSON to the bridge's setAdConfig, followed
 * by initAds. Placements are then grouped back by ad type into AdPlacementManager before success
 * is signalled. When the config yields no value, an empty AdConfig is still sent and success still
 * fires.
 */
package app.ads.loader2

import android.content.Context
import ads.ui.AdPlacementManager
import app.collections.DebugFlags
import ads.core.SuccessCallback
import com.google.gson.Gson
import com.obvavo.ads.AdType
import com.obvavo.ads.adTools.conf.AdConfig
import com.obvavo.ads.adTools.conf.PlacementInfo
import com.obvavo.ads.adTools.conf.SdkInfo

/**
 * 广告配置加载器
 *
 * 拉取广告位配置，生成 AdConfig 交给广告 SDK 初始化，并按广告类型分组保存广告位。
 */
class PlacementConfigLoader(
    private val repository: AdLoader,
    private val appId: String,
    private val context: Context,
    private val callback: SuccessCallback
) {
    suspend fun load() {
        // getOrNull turns a failed fetch into null, so the method goes on with no placements
        // rather than throwing.
        val conf = repository.preloadConfig().getOrNull()

        val sdk = SdkInfo("VivoAds", appId, "")
        val configList = mutableListOf<PlacementInfo>()
        val idx = mutableMapOf<String, Int>()

        data class AdNameSpec(val network: String, val prefix: String, val suffix: String)

        // Types listed here get their own prefix and network suffix. Other types fall back to a
        // prefixToAdType entry, or else to the other_ spec.
        val specs = mapOf(
            AdType.SPLASH_AD.adType to AdNameSpec("VivoAds", "splash_", "_splashAd"),
            AdType.BANNER_AD.adType to AdNameSpec("VivoAds", "banner_", "_bannerAd"),
            AdType.INTERSTITIAL_AD.adType to AdNameSpec("VivoAds", "inters_", "_interstitialAd"),
            AdType.INTERSTITIAL_VIDEO_AD.adType to AdNameSpec(
                "VivoAds",
                "intersVideo_",
                "_interstitialVideoAd"
            ),
            AdType.REWARD_VIDEO_AD.adType to AdNameSpec("VivoAds", "reward_", "_rewardVideoAd"),
            AdType.NATIVE_TEMPLATE_BANNER_AD.adType to AdNameSpec(
                "VivoAds",
                "nativeTemplateBanner_",
                "_nativeTemplateAd"
            ),
            AdType.NATIVE_TEMPLATE_INTERS_AD.adType to AdNameSpec(
                "VivoAds",
                "nativeTemplateInters_",
                "_nativeTemplateAd"
            ),
            AdType.NATIVE_TEMPLATE_AD.adType to AdNameSpec(
                "VivoAds",
                "nativeTemplate_",
                "_nativeTemplateAd"
            )
        )

        // Each key ends in an underscore directly after its word, so no key is the start of
        // another key, and at most one key matches a given placement name.
        val prefixToAdType = mapOf(
            "splash_" to AdType.SPLASH_AD.adType,
            "banner_" to AdType.BANNER_AD.adType,
            "nativeTemplateBanner_" to AdType.NATIVE_TEMPLATE_BANNER_AD.adType,
            "nativeTemplateInters_" to AdType.NATIVE_TEMPLATE_INTERS_AD.adType,
            "nativeTemplate_" to AdType.NATIVE_TEMPLATE_AD.adType,
            "inters_" to AdType.INTERSTITIAL_AD.adType,
            "intersVideo_" to AdType.INTERSTITIAL_VIDEO_AD.adType,
            "reward_" to AdType.REWARD_VIDEO_AD.adType,
            "nativeSplash_" to AdType.NATIVE_SPLASH_AD.adType,
            "nativeSplashHotStart_" to AdType.NATIVE_SPLASH_HOT_START_AD.adType,
            "nativeBanner_" to AdType.NATIVE_BANNER_AD.adType,
            "nativeInters_" to AdType.NATIVE_INTERS_AD.adType,
            "nativeIntersVideo_" to AdType.NATIVE_INTERS_VIDEO_AD.adType,
            "native_" to AdType.NATIVE_AD.adType,
            "nativeVideo_" to AdType.NATIVE_VIDEO_AD.adType,
            "nativeFloat_" to AdType.NATIVE_FLOAT_AD.adType,
            "nativeEx_" to AdType.NATIVE_AD_EX.adType,
            "nativeVideoEx_" to AdType.NATIVE_VIDEO_AD_EX.adType,
            "nativeIcon_" to AdType.NATIVE_ICON_AD.adType,
            "nativeVideoIcon_" to AdType.NATIVE_VIDEO_ICON_AD.adType
        )

        conf?.data?.adChannelGame?.forEach { item ->
            // The native types take their prefix from prefixToAdType, under one native network.
            val spec = specs[item.adType]
                ?: prefixToAdType.entries.firstOrNull { it.value == item.adType }?.let { AdNameSpec("VivoAds", it.key, "_nativeAd") }
                ?: AdNameSpec("VivoAds", "other_", "other")
            // Numbering is kept per prefix, so two banner items and then a splash item give
            // banner_0, banner_1 and splash_0. All types that reach the other_ fallback share one
            // counter.
            val i = idx[spec.prefix] ?: 0
            idx[spec.prefix] = i + 1
            val placementName = "${spec.prefix}${i}"
            // The three native-template specs share one suffix and therefore get the same network
            // name.
            val networkName = "${spec.network}${spec.suffix}"
            configList.add(
                PlacementInfo(
                    placementName,
                    networkName,
                    item.id
                )
            )
        }

        val adConfig = AdConfig(
            sdk,
            configList
        )

        val placementManager = AdPlacementManager.getInstance()
        // The whole AdConfig goes through the bridge as one Gson JSON string inside the argument
        // array, and initAds follows with no arguments.
        DebugFlags.bridge.apply(arrayOf<Any>("setAdConfig", arrayOf<Any>(Gson().toJson(adConfig))))
        DebugFlags.bridge.apply(arrayOf<Any>("initAds", arrayOf<Any>()))

        val mapped: LinkedHashMap<String, MutableList<PlacementInfo>> = LinkedHashMap()
        for (p in adConfig.placementInfoList) {
            // Insertion order of first-seen types is kept. Names such as other_0 match no prefix
            // and are grouped under "other".
            val key = prefixToAdType.entries.firstOrNull { p.placementName.startsWith(it.key) }?.value ?: "other"
            mapped.getOrPut(key) { mutableListOf() }.add(p)
        }
        // The grouped map is assigned before callback.success(), so the callback runs after the
        // placements are set.
        placementManager.placements = mapped
        callback.success()
    }
}
