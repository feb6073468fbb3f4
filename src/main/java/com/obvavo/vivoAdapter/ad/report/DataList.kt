package com.obvavo.vivoAdapter.ad.report

/**
 * One conversion record: when, what (cvType), and the device id it is keyed by.
 */
data class DataList(
    val userIdType: String,
    val userId: String,
    val cvTime: Long,
    val cvType: String,
    val deviceId: String?,
    val cvCustom: String,
    val deviceIdType: String,
    val extParam: String,
    val reqId: String,
)
