package com.obvavo.ads.factory3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The framework's common ad factory: it loads and shows the game's ads through the channel.
 */
open class AdFactory : CoroutineScope by MainScope() {
    companion object {
        @JvmField
        val instanceLazy: Lazy<AdFactory> = lazy { AdFactory() }

        /**
         * Set once the ad SDK is initialised; cleared when its init fails.
         */
        @JvmField
        val initFlagLazy: Lazy<AtomicBoolean> = lazy { AtomicBoolean(false) }

        @JvmStatic
        fun getInstance(): AdFactory = instanceLazy.value
    }
}
