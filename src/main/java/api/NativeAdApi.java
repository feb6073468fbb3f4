package api;

import ads.placement.AdInstance;

/**
 * A native ad as the channel makes it; NativeAdContract and TemplateAdUnit are its two shapes.
 */
public interface NativeAdApi extends AdInstance {
    boolean isReady();
}
