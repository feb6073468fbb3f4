/*
 * Receives the result of the update query that PluginManager sends, clears the manager's updating
 * flag so a new check can start, and passes the outcome to the caller's optional callback. On
 * success it parses the response text into an f_2, stores its g() value as the manager's
 * pluginVersionCode, and hands that f_2 on.
 */
package plugin;

import android.text.TextUtils;

import com.vivo.adloadsdk.manager.entity.f_2;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

public final class PluginUpdateCallback implements PluginInterface.OnPluginUpdateListener {
    public final com.vivo.adloadsdk.manager.check.c callback;
    public final PluginManager manager;

    public PluginUpdateCallback(PluginManager pluginManager, com.vivo.adloadsdk.manager.check.c cVar) {
        this.manager = pluginManager;
        this.callback = cVar;
    }

    @Override
    public final void onFailure(String msg, int code) {
        this.manager.updating = false;
        VADLog.e("VivoAdManager", "onFailure msg = " + msg + " code = " + code);
        if (this.callback != null) {
            this.callback.onFailure(msg, code);
        }
    }

    @Override
    public final void onSuccess(String data) {
        this.manager.updating = false;
        VADLog.d("Vivo_PluginDownload", data);
        // For null or empty data the flag is still cleared, but the callback receives neither a
        // result nor a failure.
        if (!TextUtils.isEmpty(data)) {
            f_2 info = new f_2();
            info.f(data);
            this.manager.pluginVersionCode = info.g();
            if (this.callback != null) {
                this.callback.a(info);
            }
        }
    }
}
