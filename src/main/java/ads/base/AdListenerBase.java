package ads.base;

import java.lang.ref.WeakReference;

import app.storage.StoreResult;

/**
 * The base of an adapter's SDK listener: the adapter, held weakly, and the store of the game's
 * listener that the events go to.
 */
public abstract class AdListenerBase {
    public final WeakReference<Object> adRef;
    public final StoreResult store;

    protected AdListenerBase(Object ad, StoreResult store) {
        this.adRef = new WeakReference<>(ad);
        this.store = store;
    }
}
