package com.obvavo.ads.adTools.manager

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b

@Keep
open class AdState(
        @b("intervalTime") var intervalTime: Long = -1,
        @b("lastShowTime") var lastShowTime: Long = 0,
        @b("lastClickTime") var lastClickTime: Long = 0,
        @b("showCounts") var showCounts: Long = 0,
        @b("clickCounts") var clickCounts: Long = 0,
)
