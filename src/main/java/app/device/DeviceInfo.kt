package app.device

import ads.init.NativeAdHelper
import rom.RomInfo

/**
 * The device's ROM, as NativeAdHelper reads it once.
 */
object DeviceInfo {
    @JvmStatic
    fun get(): RomInfo = NativeAdHelper.getRomInfo()
}
