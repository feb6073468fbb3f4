// Stand-in for the vivo ad SDK (the plugin class com.vivo.mobilead.adinterface.PluginInterfaceImpl that
// plugin/SdkHelper.loadPluginInstance loads). It is no ad network: it lets the app's ad code run.
//
// As a Function<Object[], Object> it is the SDK's string-keyed entry point (app.collections.DebugFlags.bridge),
// called as {name, new Object[]{args...}}:
//   "setAdConfig" {json}: {"sdk": {"name", "appId", "extra"}, "placementInfoList": [{"placementName", "networkName", "id"}]};
//       keeps the placements.
//   "initAds" {}: marks the SDK initialised.
//   "loadAd" {HashMap params, Function callback}: params "adType" (1 splash, 2 banner, 3 interstitial,
//       5 reward video, 0 native) and "placementName". Fills a configured placement once the SDK is
//       initialised with one ad (AdProxy) through callback {"onLoadSuccess", List}; else
//       {"onLoadFailure", {"errorCode", "errorMsg"}} with ERROR_NOT_INITIALISED, ERROR_NO_PLACEMENT or
//       ERROR_AD_TYPE. Callbacks come on the main thread.
// As a PluginInterface it logs data reports, and asks the update server for a newer plugin and downloads
// it: the server is the base URL in the system property "obvavo.server" (never a fixed address), the
// query a form POST to <base>/plugin/update whose reply body is the plugin info (f_2) or empty; with no
// server set the query fails.
package com.vivo.mobilead.adinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.check.b;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginInterfaceImpl implements PluginInterface, Function<Object[], Object> {
    public static final int ERROR_NOT_INITIALISED = 1001;
    public static final int ERROR_NO_PLACEMENT = 1002;
    public static final int ERROR_AD_TYPE = 1003;
    /** Update and download errors that have no HTTP status. */
    public static final int ERROR_NO_SERVER = -1;
    public static final int ERROR_NETWORK = -2;
    public static final int ERROR_MD5 = -3;

    private static final String TAG = "VivoAdSdk";
    private static final OkHttpClient HTTP = new OkHttpClient();

    // The SDK's state is the process's, shared by every instance that the app loads.
    private static volatile Map<String, String> networkNames = new HashMap<>();
    private static volatile boolean initialised;

    @Override
    public Object apply(Object[] call) {
        String name = (String) call[0];
        Object[] args = call.length > 1 ? (Object[]) call[1] : new Object[0];
        switch (name) {
            case "setAdConfig":
                setAdConfig((String) args[0]);
                return null;
            case "initAds":
                initialised = true;
                return null;
            case "loadAd":
                loadAd((Map<?, ?>) args[0], (Function<Object[], Object>) args[1]);
                return null;
            default:
                throw new IllegalArgumentException("unknown ad SDK method: " + name);
        }
    }

    private static void setAdConfig(String json) {
        Map<String, String> names = new HashMap<>();
        try {
            JSONArray list = new JSONObject(json).optJSONArray("placementInfoList");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject placement = list.getJSONObject(i);
                names.put(placement.getString("placementName"), placement.optString("networkName"));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad ad config: " + json, e);
        }
        networkNames = names;
    }

    private static void loadAd(Map<?, ?> params, Function<Object[], Object> callback) {
        Object adType = params.get("adType");
        String placementName = (String) params.get("placementName");
        String networkName = placementName == null ? null : networkNames.get(placementName);
        int kind = adType instanceof Number ? AdProxy.kindOf(((Number) adType).intValue(), networkName) : 0;
        Object[] answer;
        if (!initialised) {
            answer = new Object[]{"onLoadFailure", error(ERROR_NOT_INITIALISED, "ad SDK not initialised")};
        } else if (networkName == null) {
            answer = new Object[]{"onLoadFailure", error(ERROR_NO_PLACEMENT, "placement not configured: " + placementName)};
        } else if (kind == 0) {
            answer = new Object[]{"onLoadFailure", error(ERROR_AD_TYPE, "ad type not supported: " + adType)};
        } else {
            ArrayList<Function<Object[], Object>> ads = new ArrayList<>();
            ads.add(new AdProxy(kind, placementName));
            answer = new Object[]{"onLoadSuccess", ads};
        }
        post(() -> callback.apply(answer));
    }

    static HashMap<String, Object> error(int code, String msg) {
        HashMap<String, Object> error = new HashMap<>();
        error.put("errorCode", code);
        error.put("errorMsg", msg);
        return error;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    @Override
    public void reportPlugin(String type, HashMap params) {
        VADLog.d(TAG, "report " + type + ": " + params);
    }

    @Override
    public void reportPlugin(HashMap params) {
        reportPlugin(null, params);
    }

    @Override
    public void queryNetWorkUpdate(int upgradeType, int queryType, OnPluginUpdateListener listener) {
        String server = System.getProperty("obvavo.server");
        if (TextUtils.isEmpty(server)) {
            post(() -> listener.onFailure("no plugin update server (obvavo.server)", ERROR_NO_SERVER));
            return;
        }
        FormBody form = new FormBody.Builder()
                .add("upgradeType", String.valueOf(upgradeType))
                .add("queryType", String.valueOf(queryType))
                .add("sv", String.valueOf(LightApp.getInstance().getReadyPlugin().a))
                .add("apiVersion", String.valueOf(LightApp.getInstance().getReadyPlugin().c))
                .build();
        Request request = new Request.Builder().url(server.replaceAll("/+$", "") + "/plugin/update").post(form).build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> listener.onFailure(String.valueOf(e.getMessage()), ERROR_NETWORK));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    String body = r.body().string();
                    if (r.isSuccessful()) {
                        post(() -> listener.onSuccess(body));
                    } else {
                        post(() -> listener.onFailure("HTTP " + r.code() + ": " + body, r.code()));
                    }
                }
            }
        });
    }

    @Override
    public File downloadPlugin(Context context, String url, String md5, String fileName, b callback) {
        File file = new File(new File(context.getFilesDir(), "vivo_plugin"), TextUtils.isEmpty(fileName) ? "plugin.apk" : fileName);
        String msg = null;
        int code = 0;
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful()) {
                file.getParentFile().mkdirs();
                MessageDigest digest = MessageDigest.getInstance("MD5");
                try (InputStream in = new DigestInputStream(response.body().byteStream(), digest);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
                String actual = String.format("%032x", new BigInteger(1, digest.digest()));
                if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(actual)) {
                    file.delete();
                    msg = "MD5 mismatch: " + actual;
                    code = ERROR_MD5;
                }
            } else {
                msg = "HTTP " + response.code();
                code = response.code();
            }
        } catch (IOException | RuntimeException | NoSuchAlgorithmException e) {
            // a missing or malformed URL, or a failed transfer
            file.delete();
            msg = String.valueOf(e.getMessage());
            code = ERROR_NETWORK;
        }
        if (msg == null) {
            if (callback != null) {
                callback.a(file);
            }
            return file;
        }
        VADLog.e(TAG, "plugin download failed: " + msg);
        if (callback != null) {
            callback.onFailure(msg, code);
        }
        return null;
    }
}
