/*
 * Asks for a plugin update check through a plugin bridge that is loaded on first use, and
 * downloads plugin files through that same bridge. The volatile updating flag stops update checks
 * from overlapping. It is set before the query is sent. PluginUpdateCallback clears it when the
 * query succeeds or fails, and this class clears it when loading the bridge or sending the query
 * fails. The download method returns null until an update check has loaded the bridge.
 */
package plugin;

import android.app.Application;
import android.content.Context;

import cn.gravity.android.utils.i_2;

import com.vivo.adloadsdk.manager.entity.f_2;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import java.io.File;

public final class PluginManager implements com.vivo.adloadsdk.manager.base.a_2 {
    public Application application;
    public volatile long pluginVersionCode;
    public PluginInterface pluginInterface;
    public volatile boolean updating;

    @Override
    public final synchronized void a(int upgradetype, com.vivo.adloadsdk.manager.check.c callback) {
        try {
            // When a check is already running, the call returns without notifying callback, so
            // that callback never gets a result.
            if (this.updating) {
                return;
            }
            this.updating = true;
            if (this.pluginInterface == null) {
                // The bridge is loaded only while pluginInterface is null, so a successful load is
                // cached and later checks reuse it.
                Object instance = SdkHelper.loadPluginInstance(this.application);
                if (!(instance instanceof PluginInterface)) {
                    VADLog.e("Vivo_PluginDownload",
                            "PluginInterface implementation is not an instance of PluginInterface");
                    this.updating = false;
                    if (callback != null) {
                        callback.onFailure("PluginInterface not found", -1);
                    }
                    return;
                }
                this.pluginInterface = (PluginInterface) instance;
            }
            // updating stays true until PluginUpdateCallback reports success or failure for this
            // query.
            this.pluginInterface.queryNetWorkUpdate(upgradetype, 1, new PluginUpdateCallback(this, callback));
        } catch (Exception e) {
            // On an exception the flag is cleared, the error logged and handed to the callback.
            this.updating = false;
            VADLog.print("VivoAdManager", e);
            if (callback != null) {
                callback.onFailure(String.valueOf(e.getMessage()), -1);
            }
        }
    }

    @Override
    public final void a(f_2 curPluginInfo) {
    }

    @Override
    public final File a(Context context, f_2 info, com.vivo.adloadsdk.manager.check.b callback) {
        File file;
        // pluginInterface is set only by the update method, so the download yields null until an
        // update check has loaded the bridge.
        if (this.pluginInterface != null) {
            file = this.pluginInterface.downloadPlugin(context, info.l, info.j, info.d, new i_2(info, callback));
        } else {
            file = null;
        }
        return file;
    }
}
