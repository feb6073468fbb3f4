package admanager;

import java.lang.ref.WeakReference;

import app.storage.StoreResult;

/**
 * Binds an ad's SDK callbacks to the ad (held weakly) and to the store of the game's listener.
 */
public final class CallbackBinder {
    public final WeakReference<Object> adRef;
    public final StoreResult listenerRef;

    public CallbackBinder(Object ad, StoreResult listenerRef) {
        this.adRef = new WeakReference<>(ad);
        this.listenerRef = listenerRef;
    }
}
