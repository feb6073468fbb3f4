/*
 * Sets which slot, indexed by StorageKey.ordinal, resolves to which EventStore item: slots 5, 3,
 * 11, 6, 0, 7 and 8 get cases 1 to 7, in that order.
 */
package analytics.store;

import cn.gravity.android.StorageKey;

// Maps key ordinals to the cases of EventStore.findItem
public abstract class EventIndexMap {
    /**
     * Slots not set below stay 0, and findItem's default case turns 0 into null, so putValue
     * ignores those keys and getValue returns null for them.
     */
    public static final int[] keyIndex = new int[StorageKey.values(19).length];

    static {
        try {
            keyIndex[5] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            keyIndex[3] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            keyIndex[11] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            keyIndex[6] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            keyIndex[0] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            keyIndex[7] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            keyIndex[8] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
