package ads.api;

import api.InterstitialAdApi;
import app.ads.session.AdShowBuilder;

/**
 * An interstitial that the SDK shows by itself.
 */
public interface InterstitialHost extends InterstitialAdApi {
    AdShowBuilder getHolder();

    boolean isDisplayed();

    void load();
}
