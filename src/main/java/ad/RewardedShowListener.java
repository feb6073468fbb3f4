/*
 * Callbacks for a rewarded ad's show outcome, clicks, reward and closing.
 */
package ad;

import plugin.ResultWrapper;

public interface RewardedShowListener {
    void onShowSuccess();
    void onShowFailure(ResultWrapper result);
    void onClicked();
    void onReward();
    void onClosed();
}
