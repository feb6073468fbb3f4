/*
 * Callback pair reporting either a loaded interstitial or a failure result.
 */
package ad;

import plugin.ResultWrapper;

public interface InterstitialLoadListener {
    void onLoadSuccess(InterstitialAd interstitialAd);
    void onLoadFailure(ResultWrapper result);
}
