/*
 * Backs event settings with one preference file and seven PrefValue items that share the store's
 * load task. PrefStore's constructor calls initItems first. After that, putValue and getValue go
 * through findItem, which routes a key through StorageKey.ordinal and EventIndexMap.keyIndex to
 * one item.
 */
package analytics.store;

import android.content.Context;

import cn.gravity.android.StorageKey;

public final class EventStore extends PrefStore {
    public PrefValue loginId;
    public PrefValue identifyId;
    public PrefValue enableFlag;

    public PrefValue superProperties;
    public PrefValue optOutFlag;
    public PrefValue pausePostFlag;
    public PrefValue profileSetOnceFlag;

    @Override
    public final void initItems(Context context) {
        // Uses the same key and type as UserStore's loginId, but in this store's own file.
        this.loginId = new PrefValue(this.prefsTask);
        this.identifyId = new PrefValue(this.prefsTask, "identifyID", 7);
        // Type 18 stores a JSONObject as its string form. When nothing is stored, it reads back as
        // an empty object, and that empty object is also written.
        this.superProperties = new PrefValue(this.prefsTask, "superProperties", 18);

        this.optOutFlag = new PrefValue(this.prefsTask, "optOutFlag", 12);
        // Type 3 reads as true when nothing is stored. The other flags here (types 12 to 14) read
        // as false.
        this.enableFlag = new PrefValue(this.prefsTask, "enableFlag", 3);
        this.pausePostFlag = new PrefValue(this.prefsTask, "pausePostFlag", 13);
        this.profileSetOnceFlag = new PrefValue(this.prefsTask, "profileSetOnceProceed", 14);
    }

    @Override
    public final PrefValue findItem(int i) {
        switch (EventIndexMap.keyIndex[StorageKey.ordinal(i)]) {
            case 1:
                return this.loginId;
            case 2:
                return this.identifyId;
            case 3:
                return this.superProperties;
            case 4:
                return this.optOutFlag;
            case 5:
                return this.enableFlag;
            case 6:
                return this.pausePostFlag;
            case 7:
                return this.profileSetOnceFlag;
            default:
                return null;
        }
    }

    public EventStore(Context context, String str) {
        super(context, str);
    }
}
