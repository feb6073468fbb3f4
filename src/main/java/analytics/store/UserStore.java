/*
 * Keeps user and device identity items in one preference file. Keys are routed through
 * UserIndexMap to eleven PrefValue items that share the store's load task.
 */
package analytics.store;

import android.content.Context;

import cn.gravity.android.DeviceInfo;
import cn.gravity.android.StorageKey;

public final class UserStore extends PrefStore {

    public PrefValue userToken;

    public PrefValue clientId;
    public PrefValue deviceUploadSuccess;

    public PrefValue loginId;
    public PrefValue randomId;
    public PrefValue randomDeviceId;

    public PrefValue sdkCodeInfo;


    public PrefValue imeiStr;
    public PrefValue oaidStr;

    public PrefValue lastInstallTime;
    public PrefValue lastAppBuildVersion;

    @Override
    public final void initItems(Context context) {
        // Type 16: the first read with nothing stored creates and saves a random UUID, so the id
        // stays the same across runs.
        this.randomId = new PrefValue(this.prefsTask, "randomID", 16);
        this.loginId = new PrefValue(this.prefsTask);
        // Type 9 is a long that reads as 0 when nothing is stored.
        this.lastInstallTime = new PrefValue(this.prefsTask, "lastInstallTime", 9);
        // Type 15 reads as an empty string when nothing is stored.
        this.randomDeviceId = new PrefValue(this.prefsTask, "randomDeviceID", 15);
        this.userToken = new PrefValue(this.prefsTask, "userToken", 0);
        this.clientId = new PrefValue(this.prefsTask, "clientId", 1);
        // Type 2 is a boolean that reads as false until it is set.
        this.deviceUploadSuccess = new PrefValue(this.prefsTask, "deviceUploadSuccess", 2);
        this.imeiStr = new PrefValue(this.prefsTask, "imeiStr", 6);
        this.oaidStr = new PrefValue(this.prefsTask, "oaidStr", 11);

        this.lastAppBuildVersion = new PrefValue(this.prefsTask, "last_app_build_version", 8);
        // The key is built from the app's versionName, so each version keeps its own entry and a
        // new version starts without one.
        String sdk_code_info_key = "sdk_code_info_" + DeviceInfo.getInstance(context).versionName;
        this.sdkCodeInfo = new PrefValue(this.prefsTask, sdk_code_info_key, 17);
    }

    @Override
    public final PrefValue findItem(int i) {
        switch (UserIndexMap.keyIndex[StorageKey.ordinal(i)]) {
            case 1:
                return this.loginId;
            case 2:
                return this.randomId;
            case 3:
                return this.lastInstallTime;
            case 4:
                return this.randomDeviceId;
            case 5:
                return this.userToken;
            case 6:
                return this.clientId;
            case 7:
                return this.deviceUploadSuccess;
            case 8:
                return this.imeiStr;
            case 9:
                return this.oaidStr;
            case 10:
                return this.lastAppBuildVersion;
            case 11:
                return this.sdkCodeInfo;
            default:
                return null;
        }
    }

    public UserStore(Context context, String str) {
        super(context, str);
    }
}
