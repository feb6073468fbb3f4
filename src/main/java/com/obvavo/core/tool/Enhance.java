package com.obvavo.core.tool;

import android.util.Log;

import app.storage.ErrorHandler;
import app.storage.ReadAction;

/**
 * Runs a task and keeps what it throws from reaching the caller.
 */
public final class Enhance {
    private static final String TAG = "Enhance";

    private Enhance() {
    }

    public static void tryCatchRun(Runnable task) {
        try {
            task.run();
        } catch (Throwable e) {
            Log.w(TAG, "task failed", e);
        }
    }

    /**
     * On a throw the handler runs instead.
     */
    public static void tryCatchRun(Runnable task, ErrorHandler onError) {
        try {
            task.run();
        } catch (Throwable e) {
            Log.w(TAG, "task failed", e);
            onError.handle();
        }
    }

    /**
     * What the read gives, or defaultValue when it throws.
     */
    public static Object tryCatchRun(ReadAction read, Object defaultValue) {
        try {
            return read.read();
        } catch (Throwable e) {
            Log.w(TAG, "read failed", e);
            return defaultValue;
        }
    }
}
