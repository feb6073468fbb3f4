/*
 * Callback pair reporting either a loaded rewarded ad or a failure result.
 */
package ad;

import plugin.ResultWrapper;

public interface RewardedLoadListener {
    void onLoadSuccess(RewardedAd rewardedAd);
    void onLoadFailure(ResultWrapper result);
}
