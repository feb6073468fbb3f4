// Stand-in for the vivo game-union SDK's log helper (com.vivo.unionsdk.utils.LOG): writes to android.util.Log.
package com.vivo.unionsdk.utils;

import android.util.Log;

public final class LOG {
    private LOG() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }
}
