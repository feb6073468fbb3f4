/*
 * Shared state for one executor that is built lazily: the flag and the executor are set by
 * whichever code builds it, and the factory makes numbered daemon threads.
 */
package app.storage;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The pool that the ad listeners share; built by its first user.
 */
public final class ExecutorHolder {
    private static final AtomicInteger count = new AtomicInteger();

    public static volatile boolean initialized;
    public static volatile Executor executor;
    public static final ThreadFactory threadFactory = task -> {
        Thread thread = new Thread(task, "obvavo-ad-" + count.incrementAndGet());
        // Daemon threads do not keep the process from exiting, and the counter gives each thread a
        // distinct name suffix.
        thread.setDaemon(true);
        return thread;
    };

    private ExecutorHolder() {
    }
}
