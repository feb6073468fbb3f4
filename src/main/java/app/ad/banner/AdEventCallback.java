package app.ad.banner;

import app.ads.listener.AdListener2;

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
                    // The store value is cast when this runs, so it must be an AdListener2.
                    var u = (AdListener2) adCallback;
                    AdInstance instance = ad.adInstance;
                    u.onDisplayed(instance);
                    return;
                }
            default:
                {
                    var u = (AdListener2) adCallback;
                    AdInstance instance = ad.adInstance;
                    u.onAdClicked(instance);
                    return;
                }
        }
    }
}
