// Stand-in for the GravityEngine analytics SDK's StorageKey: its keys travel as ints, the key's
// ordinal plus one, as the stores in analytics/store take them.
package cn.gravity.android;

public final class StorageKey {

    private StorageKey() {
    }

    /** The keys 1..count, one slot per ordinal. */
    public static int[] values(int count) {
        int[] keys = new int[count];
        for (int i = 0; i < count; i++) {
            keys[i] = i + 1;
        }
        return keys;
    }

    public static int ordinal(int key) {
        return key - 1;
    }
}
