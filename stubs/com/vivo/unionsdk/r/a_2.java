// Stand-in for the vivo game-union SDK's request error (com.vivo.unionsdk.r.a_2): its code (the HTTP
// status, or one of the negative codes of r.d) and message.
package com.vivo.unionsdk.r;

public class a_2 extends Exception {
    private final int code;

    public a_2(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    public int OooO00o() {
        return code;
    }

    public String OooO0O0() {
        return getMessage();
    }
}
