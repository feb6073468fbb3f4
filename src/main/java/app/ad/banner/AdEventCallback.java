package app.ad.banner;

import app.ads.loader.AdCallback;

import ads.function.ValueAcceptor;

import ads.placement.AdInstance;

// kind 0 reports the banner as shown, any other kind as clicked
public final class AdEventCallback implements ValueAcceptor {
    public final int kind;
    public final BannerAdapter ad;

    public AdEventCallback(BannerAdapter ad, int kind) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public final void accept(Object adCallback) {
        // Any kind other than 0 falls into the click branch, so a new event kind needs its own
        // case here.
        switch (this.kind) {
            case 0:
                {
                    // The store value is cast when this runs, so it must be an AdCallback.
                    var u = (AdCallback) adCallback;
                    AdInstance instance = ad.adInstance;
                    u.onAdShown(instance);
                    return;
                }
            default:
                {
                    var u = (AdCallback) adCallback;
                    AdInstance instance = ad.adInstance;
                    u.onAdClicked(instance);
                    return;
                }
        }
    }
}
