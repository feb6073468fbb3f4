package app.ads.api;

import api.InterstitialAdApi;
import app.ads.session.AdShowBuilder;

/**
 * An interstitial shown in a container of the activity.
 */
public interface InterstitialAdUnit extends InterstitialAdApi {
    AdShowBuilder getInterstitialAd();

    boolean isContainerVisible();

    void release();

    void loadAd();
}
