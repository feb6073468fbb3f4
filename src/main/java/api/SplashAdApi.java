package api;

import ads.placement.AdInstance;

/**
 * A splash ad as the channel makes it.
 */
public interface SplashAdApi extends AdInstance {
}
