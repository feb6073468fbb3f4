package app.ads.core;

import android.app.Activity;

import ads.placement.AdInstance;
import app.collections.DebugFlags;
import app.ads.session.AdShowBuilder;
import app.storage.StoreResult;
import com.obvavo.core.tool.MapWrapper;

/**
 * What every channel ad adapter holds: its activity and config, the game's ad (adInstance), the
 * builder that keeps the game's listener (session), the SDK ad it loaded (holder) and the SDK
 * listener of its request (listenerHolder).
 */
public abstract class AdBase {
    public final Activity activity;
    public final MapWrapper mapWrapper;
    public final AdInstance adInstance;
    public final AdShowBuilder session;
    public final StoreResult holder = StoreResult.empty();
    public final StoreResult listenerHolder = StoreResult.empty();
    public final AdSource adSource = new AdSource();
    /**
     * True while a loaded ad waits to be shown.
     */
    public volatile boolean ready;

    protected AdBase(Activity activity, MapWrapper mapWrapper, AdInstance adInstance, AdShowBuilder session) {
        this.activity = activity;
        this.mapWrapper = mapWrapper;
        this.adInstance = adInstance;
        this.session = session;
    }

    /**
     * The ad SDK that the ads come from; available once its bridge is set.
     */
    public static final class AdSource {
        public boolean isAvailable() {
            return DebugFlags.bridge != null;
        }
    }
}
