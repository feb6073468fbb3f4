package com.obvavo.ads.factory3

import app.ads.loader.AdFactoryProvider
import com.obvavo.ads.AdType

/**
 * The native factory of the native-EX ad types.
 */
class NativeAdExFactory : NativeAdFactory(AdType.NATIVE_AD_EX, AdType.NATIVE_VIDEO_AD_EX) {
    companion object {
        @JvmStatic
        val S_INSTANCE: NativeAdExFactory by lazy { AdFactoryProvider.PROVIDER_13() as NativeAdExFactory }
    }
}
