/*
 * Acceptor that writes a captured key and long into the MMKV it is handed.
 */
package app.storage;

import ads.function.ValueAcceptor;

import com.obvavo.core.tool.Enhance;
import com.tencent.mmkv.MMKV;

public final class LongStoreConsumer implements ValueAcceptor {
    public final String key;
    public final long value;

    public LongStoreConsumer(String str, long value) {
        this.key = str;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be an MMKV, and the write runs through Enhance.tryCatchRun.
        Enhance.tryCatchRun(new LongStoreTask((MMKV) obj, this.key, this.value));
    }
}
