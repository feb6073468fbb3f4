// Stand-in for the GravityEngine analytics SDK's GEPresetProperties: the preset properties the app
// has turned off; events leave out each name listed here.
package cn.gravity.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GEPresetProperties {
    public static final List<String> disableList = new CopyOnWriteArrayList<>();

    private GEPresetProperties() {
    }
}
