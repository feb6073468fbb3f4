package com.obvavo.vivoAdapter.ad.report

/**
 * A vivo conversion report: the app and its records.
 */
data class VivoReportParam(
    val appVersion: String?,
    val srcType: String,
    val srcId: String?,
    val pkgName: String,
    val extParam: String,
    val dataList: List<DataList>,
)
