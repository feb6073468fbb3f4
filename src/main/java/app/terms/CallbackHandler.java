package app.terms;

import android.util.Log;

import app.storage.ErrorHandler;

/**
 * Reports that a store could not be opened (kind 4).
 */
public final class CallbackHandler implements ErrorHandler {
    public final int kind;

    public CallbackHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void handle() {
        Log.e("MmkvStore", "store init failed (" + kind + ")");
    }
}
