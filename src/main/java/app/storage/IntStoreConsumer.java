/*
 * Acceptor that writes a captured key and int into the MMKV it is handed.
 */
package app.storage;

import ads.function.ValueAcceptor;

import com.obvavo.core.tool.Enhance;
import com.tencent.mmkv.MMKV;

public final class IntStoreConsumer implements ValueAcceptor {
    public final String key;
    public final int value;

    public IntStoreConsumer(String str, int i) {
        this.key = str;
        this.value = i;
    }

    @Override // ValueAcceptor
    public final void accept(Object obj) {
        // The argument must be an MMKV, or the cast throws, and the write runs through
        // Enhance.tryCatchRun.
        Enhance.tryCatchRun(new IntStoreTask((MMKV) obj, key, value));
    }
}
