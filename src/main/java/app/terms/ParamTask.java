package app.terms;

import android.app.Application;

import java.util.Set;

import ads.function.ValueAcceptor;
import app.network.FailureNotifier;
import app.network.ParseTask;
import app.network.ResultCallback;
import app.storage.MmkvStore;
import app.storage.ReadAction;
import app.storage.WriteAction;
import com.obvavo.core.tool.Enhance;
import com.tencent.mmkv.MMKV;

/**
 * One class for several small tasks, chosen by kind:
 * 1 parses a config answer (content) for the callback that a request's holder hands it,
 * 2 opens the MMKV store of an MmkvStore (owner) under the name content, for the application,
 * 4 reads the string set under the key content, with extra as the default.
 */
public final class ParamTask implements WriteAction, ReadAction, ValueAcceptor {
    public final int kind;
    public final Object owner;
    public final Object content;
    public final Object extra;

    public ParamTask(Object owner, Object content, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public final void write() {
        MMKV.initialize((Application) extra);
        ((MmkvStore) owner).storage.value = MMKV.mmkvWithID((String) content);
    }

    @Override
    public final Object read() {
        return ((MMKV) owner).decodeStringSet((String) content, (Set<String>) extra);
    }

    /**
     * Hands the answer of the anti-addiction check (true once the player is verified) to owner.
     */
    public final void call(boolean verified) {
        ((ValueAcceptor) owner).accept(verified);
    }

    @Override
    public final void accept(Object callback) {
        ResultCallback resultCallback = (ResultCallback) callback;
        Enhance.tryCatchRun(new ParseTask(owner, content, extra, resultCallback, kind), new FailureNotifier(resultCallback, 0));
    }
}
