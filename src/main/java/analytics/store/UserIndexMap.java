/*
 * Routes StorageKey.ordinal slots to UserStore items: slots 5, 10, 4, 9 and 12 to 18 get cases 1
 * to 11, in that order. So slot 5 resolves to loginId here, as it does in EventIndexMap.
 */
package analytics.store;

import cn.gravity.android.StorageKey;

// Maps key ordinals to the cases of UserStore.findItem
public abstract class UserIndexMap {
    /**
     * Every slot not set below stays 0 and resolves to null, which makes putValue do nothing and
     * getValue return null for that key.
     */
    public static final int[] keyIndex = new int[StorageKey.values(19).length];

    static {
        try {
            keyIndex[5] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            keyIndex[10] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            keyIndex[4] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            keyIndex[9] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            keyIndex[12] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            keyIndex[13] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            keyIndex[14] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            keyIndex[15] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            keyIndex[16] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            keyIndex[17] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            keyIndex[18] = 11;
        } catch (NoSuchFieldError e11) {
        }
    }
}
