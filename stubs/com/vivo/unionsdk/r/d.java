// Stand-in for the vivo game-union SDK's HTTP request (com.vivo.unionsdk.r.d). The request never goes to
// the address that the caller names: it is a form POST of the params to the same path on the base URL
// in the system property "obvavo.server" (the server stand-in). The parser turns a successful reply's
// body into the entity for callback.onDataLoadSucceeded; no server set, a network error, an HTTP error
// or a reply that doesn't parse go to callback.onDataLoadFailed. Callbacks come on the main thread.
package com.vivo.unionsdk.r;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class d {
    public static final int ERROR_NO_SERVER = -1;
    public static final int ERROR_NETWORK = -2;
    public static final int ERROR_PARSE = -3;

    private static final OkHttpClient HTTP = new OkHttpClient();

    private d() {
    }

    public static void OooO00o(String url, Map<?, ?> params, b callback, DataParser parser) {
        String server = System.getProperty("obvavo.server");
        if (TextUtils.isEmpty(server)) {
            fail(callback, new a_2(ERROR_NO_SERVER, "no server (obvavo.server) for " + url, null));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        Request request;
        try {
            request = new Request.Builder().url(server.replaceAll("/+$", "") + URI.create(url).getRawPath()).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            fail(callback, new a_2(ERROR_NO_SERVER, "bad server (obvavo.server): " + server, e));
            return;
        }
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, new a_2(ERROR_NETWORK, String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    String body = r.body().string();
                    if (!r.isSuccessful()) {
                        fail(callback, new a_2(r.code(), "HTTP " + r.code() + ": " + body, null));
                        return;
                    }
                    h_2 entity;
                    try {
                        entity = parser.parse(body);
                    } catch (Exception e) {
                        fail(callback, new a_2(ERROR_PARSE, "bad reply: " + e, e));
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(() -> callback.onDataLoadSucceeded(entity));
                }
            }
        });
    }

    private static void fail(b callback, a_2 error) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onDataLoadFailed(error));
    }
}
