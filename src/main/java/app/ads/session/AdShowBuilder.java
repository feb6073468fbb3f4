package app.ads.session;

import app.storage.StoreResult;

/**
 * Keeps the game's listener (an AdListener2) for an ad, and the ad that it was made for.
 */
public class AdShowBuilder {
    public final StoreResult listener = StoreResult.empty();
    public Object owner;
}
