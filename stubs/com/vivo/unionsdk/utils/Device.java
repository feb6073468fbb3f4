// Stand-in for the vivo game-union SDK's device-id service (com.vivo.unionsdk.utils.Device): a device
// service, so it answers the ids it was given in the system properties "vivo.vaid" and "vivo.oaid", or
// none (null).
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.l.d;
import com.vivo.unionsdk.open.IdInfo;

public final class Device {
    private Device() {
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        String vaid = System.getProperty("vivo.vaid");
        String oaid = System.getProperty("vivo.oaid");
        return vaid == null && oaid == null ? null : new d(vaid, oaid);
    }
}
