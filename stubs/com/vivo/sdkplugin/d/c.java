// Stand-in for the vivo game-union SDK's account manager (com.vivo.sdkplugin.d.c). Sign-in is a vivo
// service that the stand-in doesn't rebuild: no account signs in, so none is found.
package com.vivo.sdkplugin.d;

public final class c {
    private static final c INSTANCE = new c();

    private c() {
    }

    public static c OooO00o() {
        return INSTANCE;
    }

    /**
     * The account signed in for the package, or null.
     */
    public d OooO00o(String packageName) {
        return null;
    }
}
