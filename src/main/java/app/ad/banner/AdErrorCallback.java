/*
 * Turns an SDK failure result into an error on a banner's listener. accept casts its argument to
 * AdListener2 and calls onError with the banner's ad instance and an AdError built from the
 * result's error code and message. Both switch branches do the same work, so kind only records
 * which failure produced the callback.
 */
package app.ad.banner;

import app.ads.listener.AdListener2;

import plugin.ResultWrapper;

import ads.function.ValueAcceptor;

import ads.placement.AdInstance;

import com.obvavo.vivoAdapter.ad.VivoAdLoader;

// kind 0 reports a load failure, any other kind a show failure; both forward the same error
public final class AdErrorCallback implements ValueAcceptor {

    /**
     * BannerListener passes 0 from onLoadFailure and 1 from onShowFailure.
     */
    public final int kind;

    public final BannerAdapter ad;

    public final ResultWrapper request;

    public AdErrorCallback(BannerAdapter ad, ResultWrapper request, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.request = request;
    }

    @Override
    public final void accept(Object adCallback) {
        switch (this.kind) {
            case 0:
                {
                    var u = (AdListener2) adCallback;
                    AdInstance instance = ad.adInstance;
                    ResultWrapper result = this.request;
                    u.onError(instance, VivoAdLoader.buildVivoAdError(result.getErrorCode(), result.getErrorMsg()));
                    return;
                }
            default:
                {
                    var u = (AdListener2) adCallback;
                    AdInstance instance = ad.adInstance;
                    ResultWrapper result = this.request;
                    u.onError(instance, VivoAdLoader.buildVivoAdError(result.getErrorCode(), result.getErrorMsg()));
                    return;
                }
        }
    }
}
