// Stand-in for the vivo game-union SDK's channel (attribution) reply (com.vivo.unionsdk.k.e_2): the
// reply's code, message and channel.
package com.vivo.unionsdk.k;

import com.vivo.unionsdk.r.h_2;

public class e_2 extends h_2 {
    private final int code;
    private final String msg;
    private final String channel;

    public e_2(int code, String msg, String channel) {
        this.code = code;
        this.msg = msg;
        this.channel = channel;
    }

    public int OooO00o() {
        return code;
    }

    public String OooO0Oo() {
        return msg;
    }

    public String OooO0OO() {
        return channel;
    }
}
