package com.obvavo.core.net;

import com.google.gson.JsonObject;

import app.network.NetworkClient;
import app.network.ResultCallback;
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf;

/**
 * The framework's config server calls.
 */
public class RequestApiService {
    public static final String OPEN_APP_CONF_URL = "https://api.example/motion/v1/app_pkg/query_open_app_conf";

    /**
     * Asks the app's control config for this package and version; the answer is an
     * ObvavoAdNetworkConf whose data holds adControl.
     */
    public void queryOpenAppConf(String pkgName, String versionName, ResultCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("pkgName", pkgName);
        body.addProperty("versionName", versionName);
        NetworkClient.getInstance().postJson(OPEN_APP_CONF_URL, body.toString(), ObvavoAdNetworkConf.class, callback);
    }

    /**
     * The answer of the anti-addiction (real-name) check: authStatus 1 is verified.
     */
    public static class AddictedSwitchResult extends Result {
        public Data data;

        public static class Data {
            public Integer authStatus;
        }
    }
}
