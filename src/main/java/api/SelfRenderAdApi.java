package api;

import ads.placement.AdInstance;

/**
 * A self-rendered ad as the channel makes it.
 */
public interface SelfRenderAdApi extends AdInstance {
}
