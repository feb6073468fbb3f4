package app.ads.listener;

import ads.core.AdError;
import ads.placement.AdInstance;

/**
 * The game's listener of an ad. Each event has a no-op default, so a listener overrides only
 * the events it needs.
 */
public interface AdListener2 {
    default void onAdLoaded(AdInstance ad) {
    }

    default void onDisplayed(AdInstance ad) {
    }

    default void onAdClicked(AdInstance ad) {
    }

    default void onAdClosed(AdInstance ad) {
    }

    default void onReward(AdInstance ad) {
    }

    default void onAdEvent(AdInstance ad) {
    }

    default void onError(AdInstance ad, AdError error) {
    }
}
