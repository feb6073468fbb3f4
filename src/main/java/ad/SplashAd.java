/*
 * A splash ad that only hands its DelegatingHandler bridge to BaseAd.
 */
package ad;

import app.terms.DelegatingHandler;

public final class SplashAd extends BaseAd {
    public SplashAd(DelegatingHandler bridge) {
        super(bridge);
    }
}
