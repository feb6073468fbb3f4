/*
 * Gson-mapped snapshot pairing a time value with AdState entries keyed by string.
 */
package com.obvavo.ads.adTools.manager

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SensorlessAdConf(
        @SerializedName("time") var time: Long = 0,
        @SerializedName("adState") var adState: Map<String, AdState> = linkedMapOf(),
)
