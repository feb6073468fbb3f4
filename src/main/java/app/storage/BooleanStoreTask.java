/*
 * Write action that stores one boolean in the given MMKV.
 */
package app.storage;

import com.tencent.mmkv.MMKV;

public final class BooleanStoreTask implements WriteAction {
    public final MMKV mmkv;
    public final boolean value;

    public BooleanStoreTask(MMKV mmkv, boolean value) {
        this.mmkv = mmkv;
        this.value = value;
    }

    @Override
    public final void write() {
        // The key is fixed, so every instance overwrites the same entry.
        this.mmkv.encode("f_a_c_n_i_a_s", this.value);
    }
}
