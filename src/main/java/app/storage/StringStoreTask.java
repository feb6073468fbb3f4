package app.storage;

import ads.function.ValueAcceptor;
import com.tencent.mmkv.MMKV;

/**
 * One class for several small tasks, chosen by kind:
 * 1 reads the string under the key second from the MMKV first,
 * 2 writes the string second under the key first into the MMKV it is handed.
 */
public final class StringStoreTask implements ReadAction, ValueAcceptor {
    public final int kind;
    public final Object first;
    public final Object second;

    public StringStoreTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object read() {
        return ((MMKV) first).decodeString((String) second, "");
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            default:
                ((MMKV) value).encode((String) first, (String) second);
        }
    }
}
