package api;

import ads.placement.AdInstance;

/**
 * An interstitial as the channel makes it; InterstitialHost and InterstitialAdUnit are its two
 * shapes.
 */
public interface InterstitialAdApi extends AdInstance {
    void showAd();

    boolean isReady();
}
