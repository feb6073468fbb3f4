package com.obvavo.ads;

/**
 * The layout styles of an ad, by the style id that the channel config carries.
 */
public enum AdStyle {
    MULTI_STYLE(0),
    V1(1),
    V2(2),
    V3(3),
    V4(4),
    V21(21),
    V40(40),
    V50(50),
    V51(51);

    public final int id;

    AdStyle(int id) {
        this.id = id;
    }

    /**
     * The style with this id, or defaultStyle when id is null or unknown.
     */
    public static AdStyle positionById(Integer id, AdStyle defaultStyle) {
        if (id != null) {
            for (AdStyle style : values()) {
                if (style.id == id) {
                    return style;
                }
            }
        }
        return defaultStyle;
    }
}
