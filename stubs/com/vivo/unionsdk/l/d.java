// Stand-in for the vivo game-union SDK's device ids with the OAID (com.vivo.unionsdk.l.d).
package com.vivo.unionsdk.l;

import com.vivo.unionsdk.open.IdInfo;

public class d implements IdInfo {
    private final String vaid;
    private final String oaid;

    public d(String vaid, String oaid) {
        this.vaid = vaid;
        this.oaid = oaid;
    }

    @Override
    public String getVaid() {
        return vaid;
    }

    /**
     * The OAID.
     */
    public String OooO00o() {
        return oaid;
    }
}
