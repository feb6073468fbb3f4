package com.obvavo.ad;

/**
 * The ad platforms that the game can be built for.
 */
public enum AdPlatformType {
    VIVO,
    VIVOSUB,
    HUAWEI,
    TOUTIAO_LITE,
    GDT,
    TANX,
    KUAISHOU
}
