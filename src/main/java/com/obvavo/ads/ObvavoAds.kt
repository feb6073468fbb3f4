package com.obvavo.ads

import com.obvavo.core.tool.MapWrapper
import listener.ListenerHub
import java.util.UUID

/**
 * The framework's ad manager: one per process.
 */
class ObvavoAds private constructor() {
    /**
     * This install's user id, made once per process.
     */
    val userUuid: String = UUID.randomUUID().toString()

    /**
     * Hands an event to the framework's listeners.
     */
    fun onEventObject(key: String, mapWrapper: MapWrapper) {
        ListenerHub.intance.onEventObject(key, mapWrapper)
    }

    companion object {
        private val shared by lazy { ObvavoAds() }

        @JvmStatic
        fun getInstance(): ObvavoAds = shared
    }
}
