/*
 * Per-name cache of MMKV-backed stores with typed getters and setters. getInstance builds each
 * named store at most once, under a lock on the shared map. The constructor passes itself, the
 * name and the application to a ParamTask run through Enhance.tryCatchRun. Every getter returns
 * the caller's default when storage.isPresent() is false or the read yields null. Every setter
 * drops empty keys and hands a write consumer to storage.ifPresent.
 */
package app.storage;

import android.app.Application;
import android.text.TextUtils;

import app.terms.CallbackHandler;
import app.terms.ParamTask;

import com.obvavo.core.tool.Enhance;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MmkvStore {

    /**
     * Raw map from store name to MmkvStore, which is also the lock object for getInstance.
     */
    public static final ConcurrentHashMap instances = new ConcurrentHashMap();
    public final StoreResult storage = StoreResult.empty();

    public MmkvStore(Application application, String str) {
        Enhance.tryCatchRun((WriteAction) new ParamTask(this, str, application, 2), new CallbackHandler(4));
    }

    public static MmkvStore getInstance(Application application, String str) {
        ConcurrentHashMap concurrentHashMap = instances;
        // The check and the insert share one lock, so two getInstance calls with the same name
        // cannot both construct a store.
        synchronized (concurrentHashMap) {
            MmkvStore cached = getCached(str);
            if (cached != null) {
                return cached;
            }
            MmkvStore created = new MmkvStore(application, str);
            concurrentHashMap.put(str, created);
            return created;
        }
    }

    /**
     * Reads the map without the lock and returns null for a name never passed to getInstance.
     */
    public static MmkvStore getCached(String str) {
        return (MmkvStore)instances.get(str);
    }

    /**
     * The arguments are ordered (default, key), the reverse of getLong.
     */
    public final int getInt(int defaultValue, String key) {
        StoreResult storage;
        storage = this.storage;
        storage.getClass();
        if (!storage.isPresent()) {
            storage = StoreResult.empty();
        } else {
            // defaultValue goes both to the task, as decodeInt's fallback, and to tryCatchRun. For
            // example, getInt(5, "k") with no "k" stored returns 5.
            storage = StoreResult.of((Integer)Enhance.tryCatchRun(new IntStoreTask((MMKV)storage.value, key, defaultValue), defaultValue));
        }
        // A null read result leaves defaultValue unchanged.
        if (storage.value != null) {
            defaultValue = (Integer)storage.value;
        }
        return defaultValue;
    }

    public final long getLong(String str, long defaultValue) {
        StoreResult storage;

        storage = this.storage;
        storage.getClass();
        if (!storage.isPresent()) {
            storage = StoreResult.empty();
        } else {
            // Built like getInt, with defaultValue passed both to LongStoreTask and to
            // tryCatchRun.
            storage = StoreResult.of((Long)Enhance.tryCatchRun(new LongStoreTask((MMKV)storage.value, str, defaultValue), defaultValue));
        }
        if (storage.value != null) {
            defaultValue = (Long)storage.value;
        }
        return defaultValue;
    }

    public final String getString(String str) {
        StoreResult storage;
        // Absent storage or a null read gives an empty string, never null.
        String result = "";

        storage = this.storage;
        storage.getClass();
        if (!storage.isPresent()) {
            storage = StoreResult.empty();
        } else {
            storage = StoreResult.of((String)Enhance.tryCatchRun(new StringStoreTask(1, (MMKV)storage.value, str), ""));
        }
        if (storage.value != null) {
            result = (String)storage.value;
        }
        return result;
    }

    /**
     * When storage is absent or the read is null, the caller's defaultValue object itself is
     * returned, not a copy.
     */
    public final Set<String> getStringSet(String str, LinkedHashSet<String> defaultValue) {
        StoreResult storage;
        Set set = defaultValue;

        storage = this.storage;
        storage.getClass();
        if (!storage.isPresent()) {
            storage = StoreResult.empty();
        } else {
            storage = StoreResult.of((Set)Enhance.tryCatchRun(new ParamTask((MMKV)storage.value, str, defaultValue, 4), defaultValue));
        }
        if (storage.value != null) {
            set = (Set)storage.value;
        }
        return set;
    }

    /**
     * The arguments are ordered (value, key), the reverse of putLong and putString.
     */
    public final void putInt(int value, String key) {
        StoreResult storage;

        storage = this.storage;
        // Null or empty keys return here, before storage is touched.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        storage.ifPresent(new IntStoreConsumer(key, value));
    }

    public final void putLong(String str, long value) {
        StoreResult storage;

        storage = this.storage;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        storage.ifPresent(new LongStoreConsumer(str, value));
    }

    public final void putString(String key, String value) {
        StoreResult storage;

        storage = this.storage;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Here StringStoreTask is built with 2 and the key and value, and it serves as the
        // ifPresent consumer.
        storage.ifPresent(new StringStoreTask(2, key, value));
    }
}
