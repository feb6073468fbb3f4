package api;

import ads.placement.AdInstance;
import app.ads.session.AdShowBuilder;

/**
 * A reward video as the channel makes it.
 */
public interface RewardVideoAdApi extends AdInstance {
    AdShowBuilder getAdConfig();

    void showAd();

    void loadAd();

    boolean isReady();
}
