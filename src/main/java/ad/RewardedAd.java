/*
 * Plain ad variant built by the dispatcher for ad type 5.
 */
package ad;

import app.terms.DelegatingHandler;

public final class RewardedAd extends BaseAd {
    public RewardedAd(DelegatingHandler bridge) {
        super(bridge);
    }
}
