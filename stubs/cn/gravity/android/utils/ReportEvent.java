// Stand-in for the GravityEngine analytics SDK's ReportEvent: makes a random device id.
package cn.gravity.android.utils;

import java.util.UUID;

public final class ReportEvent {

    private ReportEvent() {
    }

    public static String generateDeviceId() {
        return UUID.randomUUID().toString();
    }
}
