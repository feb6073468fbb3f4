/*
 * Callbacks for an interstitial's show outcome, clicks and closing.
 */
package ad;

import plugin.ResultWrapper;

public interface InterstitialShowListener {
    void onShowSuccess();
    void onShowFailure(ResultWrapper result);
    void onClicked();
    void onClosed();
}
