/*
 * Holds, for each auto ad type, a pair of lambdas: one reads that type's show interval from
 * ControlConfig, and the other gives a fixed default of 30_000.
 */
package app.ads.loader2

import com.obvavo.ads.manager.ControlConfig

/**
 * How long the auto ads of each type wait between shows: the server's interval, and the default.
 */
object AdConfigSupplier {
    private const val DEFAULT_INTERVAL = 30_000L

    /**
     * Each supplier calls ControlConfig.getInstance() on every invoke, so a changed interval is
     * picked up at the next read.
     */
    val BANNER_INTERVAL_SUPPLIER: () -> Number = { ControlConfig.getInstance().obtainCallShowBannerIntervalTime() }
    val BANNER_INTERVAL_DEFAULT: () -> Number = { DEFAULT_INTERVAL }
    val INTERS_INTERVAL_SUPPLIER: () -> Number = { ControlConfig.getInstance().obtainCallShowIntersIntervalTime() }
    val INTERS_INTERVAL_DEFAULT: () -> Number = { DEFAULT_INTERVAL }
    val NATIVE_INTERVAL_SUPPLIER: () -> Number = { ControlConfig.getInstance().obtainCallShowNativeIntervalTime() }
    val NATIVE_INTERVAL_DEFAULT: () -> Number = { DEFAULT_INTERVAL }
    /**
     * The template type reads the same native interval, so native and template shows can't be
     * given different intervals.
     */
    val NATIVE_TEMPLATE_INTERVAL_SUPPLIER: () -> Number = { ControlConfig.getInstance().obtainCallShowNativeIntervalTime() }
    val NATIVE_TEMPLATE_INTERVAL_DEFAULT: () -> Number = { DEFAULT_INTERVAL }
    val REWARD_INTERVAL_SUPPLIER: () -> Number = { ControlConfig.getInstance().obtainCallShowRewardIntervalTime() }
    val REWARD_INTERVAL_DEFAULT: () -> Number = { DEFAULT_INTERVAL }
}
