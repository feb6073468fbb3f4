/*
 * Rewarded variant that the dispatcher builds for ad type 7 and that is shown through an activity.
 */
package ad;

import app.terms.DelegatingHandler;

public final class ActivityRewardedAd extends ActivityAd {
    public ActivityRewardedAd(DelegatingHandler bridge) {
        super(bridge);
    }
}
