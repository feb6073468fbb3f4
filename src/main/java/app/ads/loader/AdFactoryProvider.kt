package app.ads.loader

import com.obvavo.ads.factory3.BannerAdFactory
import com.obvavo.ads.factory3.CommonAdFactory
import com.obvavo.ads.factory3.IntersAdFactory
import com.obvavo.ads.factory3.NativeAdExFactory
import com.obvavo.ads.factory3.NativeAdFactory
import com.obvavo.ads.factory3.NativeIconAdFactory
import com.obvavo.ads.factory3.RewardAdFactory
import com.obvavo.ads.manager.ControlConfig
import app.ads.loader2.AdLoader
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * 广告工厂及广告配置值提供者
 *
 * 按索引创建对应的广告工厂实例，或从广告配置中读取对应的间隔时间与开关。
 */
sealed class AdFactoryProvider(private val index: Int) : () -> Any {


    /**
     * The index given to each object picks the branch in invoke(), so it must stay unique.
     */
    object PROVIDER_0 : AdFactoryProvider(0)
    object PROVIDER_1 : AdFactoryProvider(1)
    object PROVIDER_2 : AdFactoryProvider(2)
    object PROVIDER_3 : AdFactoryProvider(3)
    object PROVIDER_4 : AdFactoryProvider(4)
    object PROVIDER_5 : AdFactoryProvider(5)
    object PROVIDER_6 : AdFactoryProvider(6)
    object PROVIDER_7 : AdFactoryProvider(7)
    object PROVIDER_8 : AdFactoryProvider(8)
    object PROVIDER_9 : AdFactoryProvider(9)
    object PROVIDER_10 : AdFactoryProvider(10)
    object PROVIDER_11 : AdFactoryProvider(11)
    object PROVIDER_12 : AdFactoryProvider(12)
    object PROVIDER_13 : AdFactoryProvider(13)
    object PROVIDER_14 : AdFactoryProvider(14)
    object PROVIDER_15 : AdFactoryProvider(15)
    object PROVIDER_16 : AdFactoryProvider(16)
    object PROVIDER_17 : AdFactoryProvider(17)
    object PROVIDER_18 : AdFactoryProvider(18)
    object PROVIDER_19 : AdFactoryProvider(19)
    object PROVIDER_20 : AdFactoryProvider(20)
    object PROVIDER_21 : AdFactoryProvider(21)
    object PROVIDER_22 : AdFactoryProvider(22)
    object PROVIDER_23 : AdFactoryProvider(23)
    object PROVIDER_24 : AdFactoryProvider(24)

    /**
     * Each call builds a new value. The result is typed Any, so callers must cast to the type of
     * the branch. Index 23 and any index not listed both return the reward interval.
     */
    override fun invoke(): Any = when (index) {
        0 -> AdConfigManager()
        1 -> BannerAdFactory()
        /**
         * This is the only config read here that takes an argument, 10_000L.
         */
        2 -> AtomicLong(ControlConfig.getInstance().obtainNextRefreshBannerIntervalTime(10_000L))
        3 -> ControlConfig.getInstance().obtainCallShowBannerIntervalTime()

        4 -> AdLoader()
        5 -> DeviceEnvChecker
        6 -> CommonAdFactory()

        7 -> IntersAdFactory()
        /**
         * The Atomic wrappers let callers change these values after they are read.
         */
        8 -> AtomicLong(ControlConfig.getInstance().obtainCallAutoRefreshIntersIntervalTime())
        /**
         * True exactly when the count is positive. Index 12 wraps the same count as an
         * AtomicInteger.
         */
        9 -> AtomicBoolean(ControlConfig.getInstance().obtainShowMisTouchInterAdCount() > 0)
        10 -> ControlConfig.getInstance().obtainCallShowIntersIntervalTime()
        /**
         * Same value as index 10. Index 16 repeats 14 and index 21 repeats 20 in the same way.
         */
        11 -> ControlConfig.getInstance().obtainCallShowIntersIntervalTime()
        12 -> AtomicInteger(ControlConfig.getInstance().obtainShowMisTouchInterAdCount())

        13 -> NativeAdExFactory()
        14 -> ControlConfig.getInstance().obtainCallShowNativeIntervalTime()
        15 -> NativeAdFactory()
        16 -> ControlConfig.getInstance().obtainCallShowNativeIntervalTime()
        17 -> NativeIconAdFactory()
        18 -> AtomicBoolean(ControlConfig.getInstance().obtainFirstClickNativeIconAdSwitch())
        19 -> AtomicLong(ControlConfig.getInstance().obtainCallRefreshAutoClickNativeIntervalTime())
        20 -> ControlConfig.getInstance().obtainCallShowNativeIconIntervalTime()
        21 -> ControlConfig.getInstance().obtainCallShowNativeIconIntervalTime()

        22 -> RewardAdFactory()
        23 -> ControlConfig.getInstance().obtainCallShowRewardIntervalTime()
        else -> ControlConfig.getInstance().obtainCallShowRewardIntervalTime()
    }
}
