// Stand-in for the vivo ad SDK's plugin interface (com.vivo.mobilead.bridge.PluginInterface), the
// part of the SDK that the app reaches through the loaded plugin class: data reports, the plugin
// update query and the plugin download.
package com.vivo.mobilead.bridge;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.b;

import java.io.File;
import java.util.HashMap;

public interface PluginInterface {
    void reportPlugin(String type, HashMap params);

    void reportPlugin(HashMap params);

    /**
     * Asks for a newer plugin; the listener gets the answer (empty when there is none) or the error.
     */
    void queryNetWorkUpdate(int upgradeType, int queryType, OnPluginUpdateListener listener);

    /**
     * Downloads the plugin at url into a file named fileName, checks its MD5 when one is given, and
     * returns the file, or null on failure; the callback gets the same outcome.
     */
    File downloadPlugin(Context context, String url, String md5, String fileName, b callback);

    interface OnPluginUpdateListener {
        void onSuccess(String data);

        void onFailure(String msg, int code);
    }
}
