package app.storage;

/**
 * A task for Enhance.tryCatchRun. Implementations give either write or run.
 */
public interface WriteAction extends Runnable {
    @Override
    default void run() {
        write();
    }

    default void write() {
        run();
    }
}
