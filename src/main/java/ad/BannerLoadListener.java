/*
 * Callbacks for a banner load: the BannerAd on success, a ResultWrapper on failure.
 */
package ad;

import plugin.ResultWrapper;

public interface BannerLoadListener {
    void onLoadSuccess(BannerAd bannerAd);
    void onLoadFailure(ResultWrapper result);
}
