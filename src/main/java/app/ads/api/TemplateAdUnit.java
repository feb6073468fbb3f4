package app.ads.api;

import api.NativeAdApi;
import app.ads.session.AdShowBuilder;

/**
 * A native template ad shown in a container of the activity.
 */
public interface TemplateAdUnit extends NativeAdApi {
    AdShowBuilder getTemplateAd();
}
