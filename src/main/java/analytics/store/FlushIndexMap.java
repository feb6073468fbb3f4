/*
 * Routes ordinal slot 2 to flushInterval and slot 1 to flushBulkSize. Every other slot stays 0, so
 * FlushStore.findItem returns null for it.
 */
package analytics.store;

import cn.gravity.android.StorageKey;

// Maps key ordinals to the cases of FlushStore.findItem
public abstract class FlushIndexMap {
    public static final int[] keyIndex = new int[StorageKey.values(19).length];

    static {
        try {
            keyIndex[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            keyIndex[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
    }
}
