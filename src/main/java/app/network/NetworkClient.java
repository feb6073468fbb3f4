/*
 * Process-wide HTTP helper: one lazily built instance holds a Gson, an OkHttpClient with a
 * ServerRedirect interceptor and the JSON media type. Three request methods send asynchronous
 * calls whose outcome reaches a ResultCallback wrapped in a StoreResult. postForm answers through
 * MultiHandler, while getJson and postJson go through JsonCallback in its inline and deferred
 * modes.
 */
package app.network;

import app.storage.StoreResult;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class NetworkClient {
    /**
     * The volatile field makes the double-checked locking correct: the fully built client is
     * published only after all of its fields are set.
     */
    public static volatile NetworkClient instance;
    public Gson gson;
    public OkHttpClient httpClient;
    public MediaType jsonType;

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    NetworkClient nc = new NetworkClient();
                    nc.gson = new Gson();
                    nc.httpClient = new OkHttpClient.Builder().addInterceptor(new ServerRedirect()).build();
                    nc.jsonType = MediaType.parse("application/json;charset=UTF-8");
                    instance = nc;
                }
            }
        }
        return instance;
    }

    public final void postForm(String endpoint, LinkedHashMap params, ResultCallback callback) {
        // The map is sent as a JSON object body, and LinkedHashMap keeps its keys in insertion
        // order in the output.
        String payload = this.gson.toJson(params);
        RequestBody rb = RequestBody.create(this.jsonType, payload);
        Request req = new Request.Builder().url(endpoint).post(rb).tag((Object) null).build();
        StoreResult holder = StoreResult.wrap(callback);
        // Responses here go to MultiHandler rather than JsonCallback, so no target class is
        // passed.
        this.httpClient.newCall(req).enqueue(new MultiHandler(0, this, holder));
    }

    public final void postJson(String endpoint, String body, Class targetType, ResultCallback callback) {
        RequestBody rb = RequestBody.create(this.jsonType, body);
        Request req = new Request.Builder().url(endpoint).post(rb).tag((Object) null).build();
        StoreResult holder = StoreResult.wrap(callback);
        this.httpClient.newCall(req).enqueue(new JsonCallback(this, holder, targetType, 0));
    }

    public final void getJson(String endpoint, Class targetType, ResultCallback callback) {
        StoreResult holder = StoreResult.wrap(callback);
        Request req = new Request.Builder().url(endpoint).tag((Object) null).build();
        // JsonCallback mode 1 parses on the response thread, whereas postJson's mode 0 hands the
        // body to the holder.
        this.httpClient.newCall(req).enqueue(new JsonCallback(this, holder, targetType, 1));
    }
}
