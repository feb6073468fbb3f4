package com.obvavo.ads.adTools.manager

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b

/**
 * adState defaults to an empty map that keeps insertion order.
 */
@Keep
data class SensorlessAdConf(
        @b("time") var time: Long = 0,
        @b("adState") var adState: Map<String, AdState> = linkedMapOf(),
)
