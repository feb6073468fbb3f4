/*
 * Deferred parse step built by ParseTask: run decodes the body into the target class with the
 * owning JsonCallback's Gson, tags the Result with the call's request tag and passes it to the
 * callback.
 */
package app.network;

import app.storage.WriteAction;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.obvavo.core.net.Result;

import okhttp3.Call;

public final class ParseRunnable implements WriteAction {
    public final Call call;
    public final ResultCallback callback;
    public final JsonCallback owner;
    public final Class type;
    public final String body;

    public ParseRunnable(JsonCallback jsonCallback, String str, Class cls, Call call, ResultCallback resultCallback) {
        this.owner = jsonCallback;
        this.body = str;
        this.type = cls;
        this.call = call;
        this.callback = resultCallback;
    }

    @Override // app.storage.WriteAction
    public final void run() {
        Gson gson = this.owner.client.gson;
        Class cls = this.type;
        // Nothing is caught here: a parse error, a bad cast or a null result leaves run, and
        // ParseTask pairs this step with a FailureNotifier for that case.
        Object parsed = gson.fromJson(this.body, cls);
        Result result = (Result) Primitives.wrap(cls).cast(parsed);
        result.setTag(this.call.request().tag());
        this.callback.onResult(result);
    }
}
