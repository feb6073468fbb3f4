package admanager;

import app.storage.MmkvStore;

/**
 * Off-thread bookkeeping of the splash: kind 0 keeps when a splash ad was last closed.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        MmkvStore store = MmkvStore.getCached("obvavoConf");
        if (store != null) {
            store.putLong("splash_last_close_time", System.currentTimeMillis());
        }
    }
}
