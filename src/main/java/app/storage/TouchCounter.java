package app.storage;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * When this process started, and how many times count was called since.
 */
public final class TouchCounter {
    private static final long startTime = System.currentTimeMillis();
    private static final AtomicInteger counter = new AtomicInteger();

    private TouchCounter() {
    }

    public static long getStartTime() {
        return startTime;
    }

    public static int count() {
        return counter.incrementAndGet();
    }
}
