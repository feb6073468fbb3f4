package ad;

import app.terms.DelegatingHandler;

public final class BannerAd2 extends BaseAd {
    public BannerAd2(DelegatingHandler bridge) {
        super(bridge);
    }
}
