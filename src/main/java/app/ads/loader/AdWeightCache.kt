package app.ads.loader

import constants.Defaults
import app.storage.WeightedEntry
import app.storage.WeightedList
import com.obvavo.ads.AdType
import com.obvavo.ads.manager.ControlConfig
import com.obvavo.core.tool.MapWrapper

class AdWeightCache {

    // ----- 缓存权重列表 & 配置来源标记 -------
    val nativeWeights = LinkedHashMap<AdType, WeightedList<Boolean>>()
    val nativeTags = LinkedHashMap<AdType, Int?>()

    val misTouchWeights = LinkedHashMap<String, WeightedList<Boolean>>()
    val misTouchTags = LinkedHashMap<String, Int?>()

    val closeWeights = LinkedHashMap<String, WeightedList<Boolean>>()
    val closeTags = LinkedHashMap<String, Int?>()

    val mapWeights = LinkedHashMap<String, WeightedList<Any>>()
    val mapTags = LinkedHashMap<String, Int?>()

    val adTypeResults = LinkedHashMap<AdType, Boolean>()
    val misTouchResults = LinkedHashMap<String, Boolean>()
    val closeResults = LinkedHashMap<String, Boolean>()
    val mapResults = LinkedHashMap<String, String>()

    companion object {
        val instanceLazy = lazy(Defaults.INITIALIZER)

        // 传入 百分比% -> 权重列表
        fun createWeights(percent: Int): WeightedList<Boolean> {
            val cappedPercent = if (percent > 100) 100 else percent
            val clampedPercent = if (cappedPercent < 0) 0 else cappedPercent

            val entries = mutableListOf<WeightedEntry<Boolean>>()
            val trueWeight = 100 - clampedPercent

            entries.add(WeightedEntry(true, trueWeight))
            entries.add(WeightedEntry(false, clampedPercent))

            return WeightedList(entries)
        }

        fun createNativeWeights(adType: AdType): WeightedList<Boolean> {
            val entries = mutableListOf<WeightedEntry<Boolean>>()
            val arrayWeight = ControlConfig.getInstance().obtainNativeAdMisTouchWeight(adType)
            if (arrayWeight.size == 2) {
                entries.add(WeightedEntry(true, arrayWeight[0]))
                entries.add(WeightedEntry(false, arrayWeight[1]))
            } else {
                entries.add(WeightedEntry(true, ControlConfig.getInstance().obtainNativeAdCloseBtnRespondsToCloseWeight()))
                val weight = ControlConfig.getInstance().obtainNativeAdCloseBtnRespondsToConsumptionWeight()
                if (weight > 0) {
                    entries.add(WeightedEntry(false, weight))
                }
            }
            return WeightedList(entries)
        }

        fun createMapWeights(map: LinkedHashMap<Any, Any>): WeightedList<Any> {
            val entries = mutableListOf<WeightedEntry<Any>>()
            for ((key, value) in map) {
                entries.add(WeightedEntry(key, (value as Number).toInt()))
            }
            return WeightedList(entries)
        }
    }

    fun refreshNativeTag(adType: AdType) {
        val tag = nativeTags[adType]
        if (tag == null || tag != 3) {
            if (ControlConfig.getInstance().readConfSourceTag() == 3) {
                nativeWeights[adType] = createNativeWeights(adType)
                nativeTags[adType] = 3
            }
        }
    }

    fun isAdTypeEnabled(adType: AdType?): Boolean =
        if (adType == null) true else adTypeResults[adType] ?: true

    fun resolveMapWeight(key: String, map: LinkedHashMap<Any, Any>): String {
        val tag = mapTags[key]
        if (tag != null) {
            val t = mapTags[key]
            if (t == null || t != 3) {
                if (ControlConfig.getInstance().readConfSourceTag() == 3) {
                    mapWeights[key] = createMapWeights(map)
                    mapTags[key] = 3
                }
            }
        }
        val weightedList = mapWeights[key] ?: run {
            val weightedList = createMapWeights(map)
            mapWeights[key] = weightedList
            mapTags[key] = ControlConfig.getInstance().readConfSourceTag()
            weightedList
        }
        val res = weightedList.pickNext().toString()
        mapResults[key] = res
        return res
    }

    fun isCloseButtonEnabled(weight: Int, key: String): Boolean {
        val cappedWeight = if (weight > 100) 100 else weight
        val tag = closeTags[key]
        if (tag != null) {
            val t = closeTags[key]
            if (t == null || t != 3) {
                if (ControlConfig.getInstance().readConfSourceTag() == 3) {
                    closeWeights[key] = createWeights(cappedWeight)
                    closeTags[key] = 3
                }
            }
        }
        val weightedList = closeWeights[key] ?: run {
            val weightedList = createWeights(cappedWeight)
            closeWeights[key] = weightedList
            closeTags[key] = ControlConfig.getInstance().readConfSourceTag()
            weightedList
        }
        val res = weightedList.pickNext() ?: true
        closeResults[key] = res
        return res
    }

    fun isMisTouchEnabled(adId: String, mapWrapper: MapWrapper): Boolean {
        var weight = mapWrapper.opt("misTouch", 0)
        if (weight > 100) weight = 100

        val tag = misTouchTags[adId]
        if (tag != null) {
            val t = misTouchTags[adId]
            if (t == null || t != 3) {
                if (ControlConfig.getInstance().readConfSourceTag() == 3) {
                    misTouchWeights[adId] = createWeights(weight)
                    misTouchTags[adId] = 3
                }
            }
        }
        val weightedList = misTouchWeights[adId] ?: run {
            val weightedList = createWeights(weight)
            misTouchWeights[adId] = weightedList
            misTouchTags[adId] = ControlConfig.getInstance().readConfSourceTag()
            weightedList
        }
        val res = weightedList.pickNext() ?: true
        misTouchResults[adId] = res
        return res
    }

    fun isNativeAdEnabled(adType: AdType?): Boolean {
        val res = when (adType) {
            AdType.REWARD_VIDEO_AD -> {
                if (nativeTags[AdType.REWARD_VIDEO_AD] != null) {
                    refreshNativeTag(AdType.REWARD_VIDEO_AD)
                }
                (nativeWeights[AdType.REWARD_VIDEO_AD] ?: run {
                    val weightedList = createNativeWeights(adType!!)
                    nativeWeights[AdType.REWARD_VIDEO_AD] = weightedList
                    nativeTags[AdType.REWARD_VIDEO_AD] = ControlConfig.getInstance().readConfSourceTag()
                    weightedList
                }).pickNext() ?: true
            }
            AdType.NATIVE_AD -> {
                if (nativeTags[AdType.NATIVE_AD] != null) {
                    refreshNativeTag(adType!!)
                }
                (nativeWeights[AdType.NATIVE_AD] ?: run {
                    val weightedList = createNativeWeights(adType!!)
                    nativeWeights[AdType.NATIVE_AD] = weightedList
                    nativeTags[AdType.NATIVE_AD] = ControlConfig.getInstance().readConfSourceTag()
                    weightedList
                }).pickNext() ?: true
            }
            AdType.NATIVE_TEMPLATE_INTERS_AD -> {
                if (nativeTags[AdType.NATIVE_TEMPLATE_INTERS_AD] != null) {
                    refreshNativeTag(adType!!)
                }
                (nativeWeights[AdType.NATIVE_TEMPLATE_INTERS_AD] ?: run {
                    val weightedList = createNativeWeights(adType!!)
                    nativeWeights[AdType.NATIVE_TEMPLATE_INTERS_AD] = weightedList
                    nativeTags[AdType.NATIVE_TEMPLATE_INTERS_AD] = ControlConfig.getInstance().readConfSourceTag()
                    weightedList
                }).pickNext() ?: true
            }
            AdType.NATIVE_INTERS_AD -> {
                if (nativeTags[AdType.NATIVE_INTERS_AD] != null) {
                    refreshNativeTag(adType!!)
                }
                (nativeWeights[AdType.NATIVE_INTERS_AD] ?: run {
                    val weightedList = createNativeWeights(adType!!)
                    nativeWeights[AdType.NATIVE_INTERS_AD] = weightedList
                    nativeTags[AdType.NATIVE_INTERS_AD] = ControlConfig.getInstance().readConfSourceTag()
                    weightedList
                }).pickNext() ?: true
            }
            AdType.NATIVE_TEMPLATE_AD -> {
                if (nativeTags[AdType.NATIVE_TEMPLATE_AD] != null) {
                    refreshNativeTag(adType!!)
                }
                (nativeWeights[AdType.NATIVE_TEMPLATE_AD] ?: run {
                    val weightedList = createNativeWeights(adType!!)
                    nativeWeights[AdType.NATIVE_TEMPLATE_AD] = weightedList
                    nativeTags[AdType.NATIVE_TEMPLATE_AD] = ControlConfig.getInstance().readConfSourceTag()
                    weightedList
                }).pickNext() ?: true
            }
            AdType.NATIVE_BANNER_AD -> {
                if (nativeTags[AdType.NATIVE_BANNER_AD] != null) {
                    refreshNativeTag(adType!!)
                }
                (nativeWeights[AdType.NATIVE_BANNER_AD] ?: run {
                    val weightedList = createNativeWeights(adType!!)
                    nativeWeights[AdType.NATIVE_BANNER_AD] = weightedList
                    nativeTags[AdType.NATIVE_BANNER_AD] = ControlConfig.getInstance().readConfSourceTag()
                    weightedList
                }).pickNext() ?: true
            }
            AdType.BANNER_AD -> {
                if (nativeTags[AdType.BANNER_AD] != null) {
                    refreshNativeTag(adType!!)
                }
                (nativeWeights[AdType.BANNER_AD] ?: run {
                    val weightedList = createNativeWeights(adType!!)
                    nativeWeights[AdType.BANNER_AD] = weightedList
                    nativeTags[AdType.BANNER_AD] = ControlConfig.getInstance().readConfSourceTag()
                    weightedList
                }).pickNext() ?: true
            }
            AdType.NATIVE_TEMPLATE_BANNER_AD -> {
                if (nativeTags[AdType.NATIVE_TEMPLATE_BANNER_AD] != null) {
                    refreshNativeTag(adType!!)
                }
                (nativeWeights[AdType.NATIVE_TEMPLATE_BANNER_AD] ?: run {
                    val weightedList = createNativeWeights(adType!!)
                    nativeWeights[AdType.NATIVE_TEMPLATE_BANNER_AD] = weightedList
                    nativeTags[AdType.NATIVE_TEMPLATE_BANNER_AD] = ControlConfig.getInstance().readConfSourceTag()
                    weightedList
                }).pickNext() ?: true
            }
            AdType.INTERSTITIAL_AD -> {
                if (nativeTags[AdType.INTERSTITIAL_AD] != null) {
                    refreshNativeTag(adType!!)
                }
                (nativeWeights[AdType.INTERSTITIAL_AD] ?: run {
                    val weightedList = createNativeWeights(adType!!)
                    nativeWeights[AdType.INTERSTITIAL_AD] = weightedList
                    nativeTags[AdType.INTERSTITIAL_AD] = ControlConfig.getInstance().readConfSourceTag()
                    weightedList
                }).pickNext() ?: true
            }
            AdType.NATIVE_ICON_AD -> {
                if (nativeTags[AdType.NATIVE_ICON_AD] != null) {
                    refreshNativeTag(adType!!)
                }
                (nativeWeights[AdType.NATIVE_ICON_AD] ?: run {
                    val weightedList = createNativeWeights(adType!!)
                    nativeWeights[AdType.NATIVE_ICON_AD] = weightedList
                    nativeTags[AdType.NATIVE_ICON_AD] = ControlConfig.getInstance().readConfSourceTag()
                    weightedList
                }).pickNext() ?: true
            }
            else -> true
        }
        if (adType != null) {
            adTypeResults[adType] = res
        }
        return res
    }
}
