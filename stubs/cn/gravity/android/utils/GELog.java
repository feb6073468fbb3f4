// Stand-in for the GravityEngine analytics SDK's GELog: writes to the Android log.
package cn.gravity.android.utils;

import android.util.Log;

public final class GELog {

    private GELog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
