/*
 * Posts tasks to the main thread's looper through one Handler that is created lazily.
 */
package app.storage;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class UiExecutor {
    private static volatile Handler handler;

    private UiExecutor() {
    }

    public static void post(Runnable task) {
        Handler main = handler;
        // Two threads may both see null here and each create a Handler; either one works, since
        // both post to the main looper.
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
            handler = main;
        }
        main.post(task);
    }
}
