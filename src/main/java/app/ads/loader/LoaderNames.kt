package app.ads.loader

import com.obvavo.ads.manager.ControlConfig

/**
 * The caller's callback of a show: it hears when the ad closes or fails.
 */
typealias AdCallback = AdEventListener

/**
 * Hears whether a reward video earned its reward.
 */
typealias RewardResultCallback = (Boolean) -> Unit

/**
 * The name under which the factory providers read the control config.
 */
fun ControlConfig.Companion.instance(): ControlConfig = ControlConfig.getInstance()
