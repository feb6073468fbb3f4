/*
 * Ties an MMKV, a key and an int together, so one object can either write the int or read it back.
 */
package app.storage;

import com.tencent.mmkv.MMKV;

public final class IntStoreTask implements WriteAction, ReadAction {
    public final MMKV mmkv;
    public final String key;
    public final int value;

    public IntStoreTask(MMKV mmkv, String str, int i) {
        this.mmkv = mmkv;
        this.key = str;
        this.value = i;
    }

    @Override // WriteAction
    public void write() {
        this.mmkv.encode(this.key, this.value);
    }

    @Override // ReadAction
    public Object read() {
        // When reading, value is the default that decodeInt returns if the key is absent.
        return this.mmkv.decodeInt(this.key, this.value);
    }
}
