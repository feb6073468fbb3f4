package ads.core;

import android.app.Activity;

import app.ads.BaseAd;
import app.storage.StoreResult;
import com.obvavo.ads.ObvavoAds;
import com.obvavo.core.statistics.ReportEventFactory;
import com.obvavo.vivoAdapter.ad.VivoAdLoader;

/**
 * Where the channel adapters report their SDK events, and where the framework finds the channel.
 */
public final class AdLoaderHolder {
    private AdLoaderHolder() {
    }

    /**
     * The channel that makes the ads.
     */
    public static AdChannel getAdLoader(Activity activity) {
        return ObvavoAds.getInstance().getChannel();
    }

    /**
     * Records an event of an adapter's SDK ad (1 failure, 2 loaded, 3 shown, 4 clicked, 5 closed)
     * as an analytics event. A shown ad has used its effective shows, so it leaves the holder.
     */
    public static void checkPlacementType(int event, BaseAd adapter, StoreResult holder) {
        String[] names = {"", "ad_failed", "ad_loaded", "ad_shown", "ad_clicked", "ad_closed"};
        if (event > 0 && event < names.length) {
            ReportEventFactory.make().onEvent(names[event], adapter.getPlacementId());
        }
        if (event == 3 && VivoAdLoader.readVivoAdMaximumEffectiveShowCount(adapter.getAdType()) <= 1) {
            holder.value = null;
        }
    }
}
