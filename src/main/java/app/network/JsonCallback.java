/*
 * OkHttp callback for JSON requests issued by NetworkClient: a transport error becomes onFailed on
 * the callback held by the StoreResult, while a response body is parsed with the client's Gson
 * into the requested class. Mode 0 hands parsing to the holder as a ParseTask, and mode 1 parses
 * inline on the OkHttp callback thread.
 */
package app.network;

import app.storage.StoreResult;

import com.google.gson.internal.Primitives;
import com.obvavo.core.net.Result;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class JsonCallback implements Callback {
    public final int mode;
    public final NetworkClient client;
    /**
     * The ResultCallback lives in holder.callback; when it is null, failures and inline results
     * are dropped.
     */
    public final StoreResult holder;
    public final Class type;

    public JsonCallback(NetworkClient networkClient, StoreResult storeResult, Class cls, int mode) {
        this.mode = mode;
        this.client = networkClient;
        this.holder = storeResult;
        this.type = cls;
    }

    @Override
    public final void onFailure(Call call, IOException exc) {
        switch (this.mode) {
            case 0: {
                Object callback2 = this.holder.callback;
                if (callback2 != null) {
                    ((ResultCallback) callback2).onFailed(exc.getMessage());
                }
                return;
            }
            default: {
                Object callback3 = this.holder.callback;
                if (callback3 != null) {
                    ((ResultCallback) callback3).onFailed(exc.getMessage());
                }
                return;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        switch (this.mode) {
            case 0: {
                // string() reads the whole body into memory and closes it, so the body can be
                // consumed only once.
                String string = response.body().string();
                ParseTask parseTask = new ParseTask(this, string, this.type, call);
                // ParseTask.accept expects a ResultCallback and runs the parse with a
                // FailureNotifier as its error handler.
                this.holder.submit(parseTask);
                return;
            }
            default: {
                String string3 = response.body().string();
                Class cls = this.type;
                Object pending = this.holder.callback;
                if (pending != null) {
                    ResultCallback callback2 = (ResultCallback) pending;
                    try {
                        Object parsed = this.client.gson.fromJson(string3, cls);
                        // Primitives.wrap maps a primitive class to its wrapper and leaves other
                        // classes unchanged; cast then throws if the parsed object is not of that
                        // class.
                        Result result = (Result) Primitives.wrap(cls).cast(parsed);
                        result.setTag(call.request().tag());
                        callback2.onResult(result);
                    } catch (Throwable th) {
                        callback2.onFailed("format network json failed");
                    }
                }
                return;
            }
        }
    }
}
