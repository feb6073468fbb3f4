// Stand-in for AndroidUtilCode's start-up task (a_2, as ads/init/NativeAdHelper runs it after
// init): the library warms its helpers off the main thread; the stand-in has none to warm, so the
// task only logs that the start-up ran.
package com.blankj.utilcode.util;

import android.util.Log;

public final class a_2 implements Runnable {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("Utils", "start-up task " + kind + " ran");
    }
}
