/*
 * Provides a single process-wide UserStore over a fixed preference file and reads the login id
 * from it.
 */
package analytics.store;

import android.content.Context;

public final class SessionSettings {
    public static SessionSettings instance;
    public static final Object instanceLock = new Object();
    public final UserStore store;

    public SessionSettings(Context context) {
        store = new UserStore(context, "com.gravityengine.analyse");
    }

    /**
     * The context from the first call builds the store. Later calls return that instance and
     * ignore their context.
     */
    public static SessionSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionSettings.class) {
                if (instance == null) {
                    instance = new SessionSettings(context);
                }
            }
        }
        return instance;
    }

    public final String getLoginId() {
        return (String) this.store.getValue(6);
    }
}
