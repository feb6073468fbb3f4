package com.obvavo.ads.adTools.conf

/**
 * The ad network and the app's id on it.
 */
class SdkInfo(val name: String, val appId: String, val extra: String)
