package ads.model;

import api.NativeAdApi;
import app.ads.session.AdShowBuilder;

/**
 * A self-rendered native ad.
 */
public interface NativeAdContract extends NativeAdApi {
    AdShowBuilder getNativeAdapter();
}
