/*
 * Abstract ad that reads its type and placement id from the wrapped map and keeps a thread-safe
 * loaded flag, while subclasses supply load().
 */
package app.ads;

import android.app.Activity;

import com.obvavo.ads.AdType;
import com.obvavo.core.tool.MapWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.core.AdBase;
import ads.placement.AdInstance;
import app.ads.session.AdShowBuilder;

public abstract class BaseAd extends AdBase {
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public BaseAd(Activity activity, MapWrapper mapWrapper, AdInstance adInstance, AdShowBuilder session) {
        super(activity, mapWrapper, adInstance, session);
    }

    public AdType getAdType() {
        return this.mapWrapper.opt("adType", null);
    }

    public final String getPlacementId() {
        // Returns an empty string when no placement id is stored.
        return this.mapWrapper.opt("ad_placement_id", "");
    }

    public abstract void load();

    /**
     * Both the ad source's availability and the inherited ready flag must hold.
     */
    public boolean isReady() {
        return this.adSource.isAvailable() && this.ready;
    }
}
