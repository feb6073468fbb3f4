/*
 * Error handler that turns a failed step into a callback failure with the fixed message "format
 * network json failed". ParseTask pairs it with ParseRunnable, and both modes send the same text.
 */
package app.network;

import app.storage.ErrorHandler;

public final class FailureNotifier implements ErrorHandler {
    public final ResultCallback callback;
    public final int mode;

    public FailureNotifier(ResultCallback resultCallback, int mode) {
        this.mode = mode;
        this.callback = resultCallback;
    }

    @Override // app.storage.ErrorHandler
    public final void handle() {
        switch (this.mode) {
            case 0:
                this.callback.onFailed("format network json failed");
                return;
            default:
                this.callback.onFailed("format network json failed");
                return;
        }
    }
}
