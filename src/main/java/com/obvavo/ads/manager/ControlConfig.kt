/*
 * Turns string settings into typed ad settings, falling back to a default. Server controls come
 * from ObvavoAdConfSyncManager by code. Platform values come from the application's manifest
 * meta-data, under an "obvavo." prefix. Numbers parse leniently, so a missing, empty or malformed
 * value gives the method's default. A switch is on only when its value is exactly "1".
 */
package com.obvavo.ads.manager

import app.oaid.readMetaData
import com.obvavo.ads.AdType
import com.obvavo.core.AndroidApplication

/**
 * The values that steer the ads: the server's control config (by code, through
 * ObvavoAdConfSyncManager), and the app's platform config (the manifest's "obvavo.*" meta-data).
 */
class ControlConfig private constructor() {
    /**
     * This is looked up on every access, so each read sees whatever control list the manager's
     * latest sync stored.
     */
    private val sync get() = ObvavoAdConfSyncManager.getInstance()

    /**
     * A code that is absent, or present with a null value, gives defaultValue.
     */
    fun readAdControlByCode(code: String, defaultValue: String): String =
        sync.readAdControlByCode(code)?.value ?: defaultValue

    /**
     * A missing key gives defaultValue, and so does any throw, such as a read before the
     * application has been set. toString lets a numeric meta-data entry come back as text.
     */
    fun readPlatformConfWithKey(key: String, defaultValue: String): String =
        runCatching { readMetaData(AndroidApplication.getApplication(), "obvavo.$key")?.toString() }.getOrNull() ?: defaultValue

    /**
     * Reads 0 until the first sync and 3 after it.
     */
    fun readConfSourceTag(): Int = sync.sourceTag

    fun obtainAssetsConfId(): String = readPlatformConfWithKey("ASSETS_CONF_ID", "")

    /**
     * How long after the start the activation report may go out.
     */
    fun obtainEffectiveDateReport(): Long = long("effectiveDateReport", 7 * 24 * 3600_000L)

    fun obtainControlShowBannerSwitch(): Boolean = readAdControlByCode("controlShowBannerSwitch", "0") == "1"

    fun obtainShowNativeExpressOnInterSwitch(): Boolean = sync.obtainShowNativeExpressOnInterSwitch()

    fun obtainNextRefreshBannerIntervalTime(defaultValue: Long): Long = long("nextRefreshBannerIntervalTime", defaultValue)

    fun obtainCallShowBannerIntervalTime(): Long = long("callShowBannerIntervalTime", 30_000L)

    fun obtainCallAutoRefreshIntersIntervalTime(): Long = long("callAutoRefreshIntersIntervalTime", 60_000L)

    fun obtainCallShowIntersIntervalTime(): Long = long("callShowIntersIntervalTime", 30_000L)

    fun obtainCallShowNativeIntervalTime(): Long = long("callShowNativeIntervalTime", 30_000L)

    fun obtainCallShowNativeIconIntervalTime(): Long = long("callShowNativeIconIntervalTime", 30_000L)

    fun obtainCallRefreshAutoClickNativeIntervalTime(): Long = long("callRefreshAutoClickNativeIntervalTime", 30_000L)

    fun obtainCallShowRewardIntervalTime(): Long = long("callShowRewardIntervalTime", 30_000L)

    fun obtainShowMisTouchInterAdCount(): Int = readAdControlByCode("showMisTouchInterAdCount", "0").toIntOrNull() ?: 0

    fun obtainFirstClickNativeIconAdSwitch(): Boolean = readAdControlByCode("firstClickNativeIconAdSwitch", "0") == "1"

    /**
     * The weights of the native ad's close button: [closes, counts as ad] for this type, from a
     * "close,ad" pair; empty when unset.
     */
    fun obtainNativeAdMisTouchWeight(adType: AdType): IntArray =
        readAdControlByCode("nativeAdMisTouchWeight_${adType.adType}", "").split(",")
            .mapNotNull { it.trim().toIntOrNull() }.toIntArray()

    fun obtainNativeAdCloseBtnRespondsToCloseWeight(): Int =
        readAdControlByCode("nativeAdCloseBtnRespondsToCloseWeight", "100").toIntOrNull() ?: 100

    fun obtainNativeAdCloseBtnRespondsToConsumptionWeight(): Int =
        readAdControlByCode("nativeAdCloseBtnRespondsToConsumptionWeight", "0").toIntOrNull() ?: 0

    /**
     * Because the default is empty, an absent code fails to parse, so it and any non-numeric value
     * return defaultValue. For example, "45000" gives 45000, and "45s" gives the default.
     */
    private fun long(code: String, defaultValue: Long): Long =
        readAdControlByCode(code, "").toLongOrNull() ?: defaultValue

    companion object {
        /**
         * lazy synchronizes the first access, so concurrent callers share one instance.
         */
        private val shared by lazy { ControlConfig() }

        @JvmStatic
        fun getInstance(): ControlConfig = shared
    }
}
