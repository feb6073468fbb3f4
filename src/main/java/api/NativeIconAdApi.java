package api;

import ads.placement.AdInstance;
import app.ads.session.AdShowBuilder;

/**
 * A native icon ad as the channel makes it.
 */
public interface NativeIconAdApi extends AdInstance {
    AdShowBuilder getExpressAdapter();

    boolean isReady();
}
