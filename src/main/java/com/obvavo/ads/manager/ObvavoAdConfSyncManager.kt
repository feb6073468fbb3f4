package com.obvavo.ads.manager

import com.obvavo.ads.core.conf.AdControlDTO
import com.obvavo.core.net.RequestApiService

/**
 * Keeps the ad control config that the config server answered with (the open-app query), and
 * where it came from.
 */
class ObvavoAdConfSyncManager private constructor() {
    @Volatile
    private var adControl: List<AdControlDTO> = emptyList()

    /**
     * 3 once the config came from the server, 0 before.
     */
    @Volatile
    var sourceTag = 0
        private set

    fun sync(controls: List<AdControlDTO>?) {
        adControl = controls ?: emptyList()
        sourceTag = 3
    }

    fun readAdControlByCode(code: String): AdControlDTO? = adControl.firstOrNull { it.code == code }

    fun obtainShowNativeExpressOnInterSwitch(): Boolean = readAdControlByCode("showNativeExpressOnInterSwitch")?.value == "1"

    /**
     * 1 turns the preload off.
     */
    fun obtainControlPreloadAd(): Int = readAdControlByCode("controlPreloadAd")?.value?.toIntOrNull() ?: 0

    companion object {
        @JvmField
        val sApiService = RequestApiService()

        private val shared by lazy { ObvavoAdConfSyncManager() }

        @JvmStatic
        fun getInstance(): ObvavoAdConfSyncManager = shared
    }
}
