package ad;

import app.terms.DelegatingHandler;

public final class NativeAd extends BaseAd {
    public NativeAd(DelegatingHandler bridge) {
        super(bridge);
    }
}
