package app.ads.loader;

/**
 * Hears how a reward video ended: its reward (true when earned), or a failure.
 */
public interface RewardLoadState {
    void onReward(boolean earned);

    void onFailed();
}
