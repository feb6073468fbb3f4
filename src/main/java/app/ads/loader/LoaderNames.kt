package app.ads.loader

/**
 * Hears whether a reward video earned its reward.
 */
typealias RewardResultCallback = (Boolean) -> Unit
