/*
 * A banner ad that only hands its DelegatingHandler bridge to BaseAd.
 */
package ad;

import app.terms.DelegatingHandler;

public final class BannerAd extends BaseAd {
    public BannerAd(DelegatingHandler bridge) {
        super(bridge);
    }
}
