package com.obvavo.ads.factory3

/**
 * The body of an ad show or click upload: type is 1 for a show and 2 for a click.
 */
data class ReportParam(
    val versionName: String,
    val appId: Int,
    val userUuid: String?,
    val adId: String,
    val channelId: Long,
    val adType: String,
    val type: Int
)
