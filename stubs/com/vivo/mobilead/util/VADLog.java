// Stand-in for the vivo ad SDK's log helper (com.vivo.mobilead.util.VADLog): writes to android.util.Log.
package com.vivo.mobilead.util;

import android.util.Log;

public final class VADLog {
    private VADLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void print(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }

    public static void print(Throwable error) {
        print("VADLog", error);
    }
}
