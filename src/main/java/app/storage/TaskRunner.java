package app.storage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread, one after another.
 */
public final class TaskRunner {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(ExecutorHolder.threadFactory);

    private TaskRunner() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
