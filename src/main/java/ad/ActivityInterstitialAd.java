/*
 * Interstitial variant that the dispatcher builds for ad type 6 and that is shown through an
 * activity.
 */
package ad;

import app.terms.DelegatingHandler;

public final class ActivityInterstitialAd extends ActivityAd {
    public ActivityInterstitialAd(DelegatingHandler bridge) {
        super(bridge);
    }
}
