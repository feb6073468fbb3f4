package com.obvavo.ads.core.conf;

/**
 * One ad placement of the game on the channel: its id, ad type, style and whether mis-touch
 * protection is off for it.
 */
public class AdChannelGameDTO {
    private String id;
    private String adType;
    private Integer adStyle;
    private boolean misJudge;

    public String getId() {
        return id;
    }

    public String getAdType() {
        return adType;
    }

    public Integer getAdStyle() {
        return adStyle;
    }

    public boolean isMisJudge() {
        return misJudge;
    }
}
