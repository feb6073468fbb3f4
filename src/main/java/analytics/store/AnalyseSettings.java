/*
 * Keeps one EventStore per token, over a preference file whose name ends with that token, and
 * writes to it by key. An item that findItem resolves keeps the written value in memory and also
 * persists it.
 */
package analytics.store;

import android.content.Context;

import org.json.JSONObject;

import ads.core.StringUtils;

public final class AnalyseSettings {

    public final Object flagLock = new Object();
    public final Object idLock = new Object();
    public final Object superPropsLock = new Object();


    public final EventStore store;

    public AnalyseSettings(Context context, String token) {
        store = new EventStore(context,
                StringUtils.concatStrings("com.gravityengine.analyse_", token));
    }

    public final void setOptOutFlag(boolean flag) {
        store.putValue(7, flag);
    }

    public final void clearSuperProperties() {
        // Holding superPropsLock keeps this reset from interleaving with any other code that takes
        // the same lock.
        synchronized (superPropsLock) {
            store.putValue(12, new JSONObject());
        }
    }
}
