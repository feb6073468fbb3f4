package com.obvavo.ads.core.conf;

/**
 * One switch or value of the server's ad control config.
 */
public class AdControlDTO {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
