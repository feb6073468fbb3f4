/*
 * Ties an MMKV, a key and a long together, so one object can write the long or read it back.
 */
package app.storage;

import com.tencent.mmkv.MMKV;

public final class LongStoreTask implements ReadAction, WriteAction {
    public final MMKV mmkv;
    public final String key;
    public final long value;

    public LongStoreTask(MMKV mmkv, String key, long value) {
        this.mmkv = mmkv;
        this.key = key;
        this.value = value;
    }

    @Override // WriteAction
    public void write() {
        mmkv.encode(key, value);
    }

    @Override // ReadAction
    public Object read() {
        // When reading, value is the default that decodeLong returns if the key is missing.
        return mmkv.decodeLong(key, value);
    }
}
