package api;

import ads.placement.AdInstance;
import app.ads.session.AdShowBuilder;

/**
 * A banner as the channel makes it for the game's BannerAd.
 */
public interface BannerAdApi extends AdInstance {
    AdShowBuilder getBannerHolder();

    void refreshUi();

    void load();

    boolean isReady();
}
