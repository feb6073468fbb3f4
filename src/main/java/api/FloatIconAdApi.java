package api;

import ads.placement.AdInstance;

/**
 * A float icon ad as the channel makes it.
 */
public interface FloatIconAdApi extends AdInstance {
}
