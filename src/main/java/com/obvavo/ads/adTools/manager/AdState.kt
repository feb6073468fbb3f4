/*
 * Holds per-ad display bookkeeping that Gson can read and write: a show interval, last show and
 * click times, and running show and click counts.
 */
package com.obvavo.ads.adTools.manager

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
open class AdState(
        @SerializedName("intervalTime") var intervalTime: Long = -1,
        @SerializedName("lastShowTime") var lastShowTime: Long = 0,
        @SerializedName("lastClickTime") var lastClickTime: Long = 0,
        @SerializedName("showCounts") var showCounts: Long = 0,
        @SerializedName("clickCounts") var clickCounts: Long = 0,
)
