/*
 * Keeps the two flush settings in their own preference file and resolves keys through
 * FlushIndexMap.
 */
package analytics.store;

import android.content.Context;

import cn.gravity.android.StorageKey;

public final class FlushStore extends PrefStore {
    public PrefValue flushInterval;
    public PrefValue flushBulkSize;

    @Override
    public final void initItems(Context context) {
        // Both are ints. With nothing stored, flushInterval (type 5) reads as 15000 and
        // flushBulkSize (type 4) reads as 20.
        this.flushInterval = new PrefValue(this.prefsTask, "flushInterval", 5);
        this.flushBulkSize = new PrefValue(this.prefsTask, "flushBulkSize", 4);

    }

    @Override
    public final PrefValue findItem(int i) {
        switch (FlushIndexMap.keyIndex[StorageKey.ordinal(i)]) {
            case 1:
                return this.flushInterval;
            case 2:
                return this.flushBulkSize;
            default:
                return null;
        }
    }

    public FlushStore(Context context, String str) {
        super(context, str);
    }
}
