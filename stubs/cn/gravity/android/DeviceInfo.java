// Stand-in for the GravityEngine analytics SDK's DeviceInfo: the app's version name, read from the
// package manager once.
package cn.gravity.android;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceInfo {
    private static DeviceInfo instance;

    /** Null when the package manager does not know the app. */
    public final String versionName;

    private DeviceInfo(Context context) {
        String name = null;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        versionName = name;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
