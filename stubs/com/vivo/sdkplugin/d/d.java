// Stand-in for the vivo game-union SDK's signed-in account (com.vivo.sdkplugin.d.d).
package com.vivo.sdkplugin.d;

public class d {
    private final String openId;

    public d(String openId) {
        this.openId = openId;
    }

    /**
     * The account's open id.
     */
    public String OooO0oo() {
        return openId;
    }
}
