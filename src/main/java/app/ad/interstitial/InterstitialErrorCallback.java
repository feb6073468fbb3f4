package app.ad.interstitial;


import plugin.ResultWrapper;

import ads.function.ValueAcceptor;
import app.ads.listener.AdListener2;

import ads.placement.AdInstance;

import com.obvavo.vivoAdapter.ad.VivoAdLoader;

// kind 0 reports a load failure, any other kind a show failure; both forward the same error
public final class InterstitialErrorCallback implements ValueAcceptor {

    public final int kind;

    public final InterstitialAdapter ad;

    public final ResultWrapper request;

    public InterstitialErrorCallback(InterstitialAdapter ad, ResultWrapper request, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.request = request;
    }

    @Override
    public final void accept(Object adCallback) {
        // Both branches report the same error built from the stored result, so the listener cannot
        // tell a load failure from a show failure.
        switch (this.kind) {
            case 0:
                {
                    // The stored callback must be an AdListener2; it is cast when the task
                    // runs.
                    AdListener2 u = (AdListener2) adCallback;
                    AdInstance instance = ad.adInstance;
                    ResultWrapper result = this.request;
                    u.onError(instance, VivoAdLoader.buildVivoAdError(result.getErrorCode(), result.getErrorMsg()));
                    return;
                }
            default:
                {
                    AdListener2 u = (AdListener2) adCallback;
                    AdInstance instance = ad.adInstance;
                    ResultWrapper result = this.request;
                    u.onError(instance, VivoAdLoader.buildVivoAdError(result.getErrorCode(), result.getErrorMsg()));
                    return;
                }
        }
    }
}
