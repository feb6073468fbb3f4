// Stand-in for the vivo ad SDK's plugin loader (com.vivo.adloadsdk.LightApp). The stand-in's ad SDK
// (com.vivo.mobilead.adinterface.PluginInterfaceImpl) ships inside the app, so it is the ready
// plugin and its classes load from the app's own class loader.
package com.vivo.adloadsdk;

import android.content.Context;

import com.vivo.adloadsdk.manager.entity.f_2;
import com.vivo.mobilead.util.VADLog;

public final class LightApp {
    private static final LightApp INSTANCE = new LightApp();

    private final f_2 readyPlugin = new f_2();

    private LightApp() {
        readyPlugin.a = 1;
        readyPlugin.b_3 = "1.0";
        readyPlugin.c = 1;
        readyPlugin.g = "0";
    }

    public static LightApp getInstance() {
        return INSTANCE;
    }

    /**
     * True: the ad SDK runs as a plugin, loaded by loadPluginClass.
     */
    public boolean isPluginMode() {
        return true;
    }

    /**
     * The named class of the plugin, or null when the plugin has no such class.
     */
    public Class<?> loadPluginClass(Context context, String className) {
        ClassLoader loader = context != null ? context.getClassLoader() : LightApp.class.getClassLoader();
        try {
            return Class.forName(className, false, loader);
        } catch (ClassNotFoundException e) {
            VADLog.print("LightApp", e);
            return null;
        }
    }

    /**
     * The info of the plugin in use.
     */
    public f_2 getReadyPlugin() {
        return readyPlugin;
    }
}
