package ads.manager;

import ad.BaseAd;
import app.terms.TypedDelegate;

/**
 * Prepares an SDK ad for its show.
 */
public final class AdManager {
    public static final AdManager instance = new AdManager();

    /**
     * Hands the channel's mis-touch flag to the SDK as the ad's "misJudge" show option.
     */
    public static void configure(BaseAd ad, boolean misJudge) {
        ((TypedDelegate) ad.options.target).putValue("misJudge", misJudge);
    }
}
