package com.obvavo.ads;

/**
 * The ad formats of the framework. adType is the name that the config server and the channel
 * config use for the format; the P_ types name the id pools that the auto ads draw from.
 */
public enum AdType {
    FAILED_AD,
    SPLASH_AD,
    SPLASH_HOT_START_AD,
    BANNER_AD,
    NATIVE_BANNER_AD,
    NATIVE_TEMPLATE_BANNER_AD,
    INTERSTITIAL_AD,
    INTERSTITIAL_VIDEO_AD,
    NATIVE_INTERS_AD,
    NATIVE_INTERS_VIDEO_AD,
    NATIVE_TEMPLATE_INTERS_AD,
    NATIVE_TEMPLATE_AD,
    NATIVE_AD,
    NATIVE_VIDEO_AD,
    NATIVE_AD_EX,
    NATIVE_VIDEO_AD_EX,
    NATIVE_ICON_AD,
    NATIVE_VIDEO_ICON_AD,
    NATIVE_SPLASH_AD,
    NATIVE_SPLASH_HOT_START_AD,
    NATIVE_FLOAT_AD,
    FLOAT_AD,
    REWARD_VIDEO_AD,
    P_BANNER,
    P_INTERS,
    P_NATIVE;

    public final String adType;

    AdType() {
        this.adType = name();
    }

    public String getAdType() {
        return adType;
    }

    /**
     * The type whose name is adType, or defaultType when none is.
     */
    public static AdType positionByType(String adType, AdType defaultType) {
        for (AdType type : values()) {
            if (type.adType.equals(adType)) {
                return type;
            }
        }
        return defaultType;
    }
}
