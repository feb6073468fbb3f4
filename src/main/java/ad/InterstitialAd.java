/*
 * Plain ad variant built by the dispatcher for ad types 3 and 4.
 */
package ad;

import app.terms.DelegatingHandler;

public final class InterstitialAd extends BaseAd {
    public InterstitialAd(DelegatingHandler bridge) {
        super(bridge);
    }
}
