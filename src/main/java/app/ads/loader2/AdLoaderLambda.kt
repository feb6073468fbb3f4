/*
 * Sends an ad request for one placement id. The constructor's variant decides which listener,
 * container and follow-up object to build. Variants 0, 2 and 3 first look up a view container in
 * the activity and make no request when that lookup returns null. Variant 1 and every other value
 * need no container. Each branch gets placement params for adId from the AdPlacementManager
 * singleton. It wraps a listener carrying adId, adType, misJudge and a follow-up object, which
 * holds the caller's AdCallbackHelper and the repository, then passes both to
 * ChannelUtils.requestAd.
 */
package app.ads.loader2

import android.app.Activity
import ads.ui.AdLoadListener
import ads.ui.AdPlacementManager
import ads.ui.BannerLoadListener
import ads.ui.NativeAdLoadListener
import app.channel.ChannelUtils
import app.terms.DelegatingHandler
import app.terms.TypedDelegate
import com.obvavo.ads.R
import kotlin.jvm.internal.Lambda
import plugin.ResultWrapper

/**
 * Extends Lambda with arity 4 and implements Function4, so an instance fits wherever a
 * four-argument function of id, type, flag and callback helper is expected.
 */
class AdLoaderLambda(
    private val activity: Activity,
    private val repository: AdLoader,
    private val variant: Int
) : Lambda<Unit>(4),
    Function4<String, String, Boolean, AdCallbackHelper, Unit> {

    /**
     * Takes repository before activity, then forwards to the primary constructor in its own order.
     */
    constructor(repository: AdLoader, activity: Activity, variant: Int) : this(
        activity,
        repository,
        variant
    )

    /**
     * adListener is never called here directly; it is only handed to the task or holder built in
     * the chosen branch.
     */
    override fun invoke(adId: String, adType: String, misJudge: Boolean, adListener: AdCallbackHelper) {
        // Any value outside 0..3 falls to else. For example, variant 7 builds a RewardHolder and
        // passes 1 as the listener's last argument.
        when (variant) {
            0 -> {
                // If getOrCreateContainer returns null, the let block is skipped and no request is
                // made.
                AdLoader.getOrCreateContainer(
                    activity,
                    R.id.new_banner_container
                )?.let {
                    val manager = AdPlacementManager.getInstance()
                    val bannerTask = BannerLoadTask(adListener, repository, adType, activity)
                    ChannelUtils.requestAd(
                        manager.buildPlacementParams(adId),
                        TypedDelegate(
                            BannerLoadListener(manager, activity, it, adId, adType, misJudge, bannerTask),
                            5
                        )
                    )
                }
            }

            // Needs no container, and wraps its listener in DelegatingHandler instead of
            // TypedDelegate.
            1 -> {
                val manager = AdPlacementManager.getInstance()
                val interstitialTask = InterstitialLoadTask(adListener, repository, adType, activity)
                ChannelUtils.requestAd(
                    manager.buildPlacementParams(adId),
                    DelegatingHandler(
                        AdLoadListener(manager, activity, adId, adType, misJudge, interstitialTask, 0),
                        5
                    )
                )
            }

            // Shares the native template container with variant 3. It differs only in using
            // NativeLoadTask and passing 0 as the listener's last argument.
            2 -> {
                AdLoader.getOrCreateContainer(
                    activity,
                    R.id.new_native_template_container
                )?.let {
                    val manager = AdPlacementManager.getInstance()
                    val nativeTask = NativeLoadTask(adListener, repository, adType, activity)
                    ChannelUtils.requestAd(
                        manager.buildPlacementParams(adId),
                        TypedDelegate(
                            NativeAdLoadListener(
                                manager,
                                activity,
                                it,
                                adId,
                                adType,
                                misJudge,
                                nativeTask,
                                0
                            ), 6
                        )
                    )
                }
            }

            // Same container and wrapper as variant 2, but with a NativeTemplateHolder and 1 as
            // the listener's last argument.
            3 -> {
                AdLoader.getOrCreateContainer(
                    activity,
                    R.id.new_native_template_container
                )?.let {
                    val manager = AdPlacementManager.getInstance()
                    val nativeHolder = NativeTemplateHolder(adListener, repository, adType, activity)
                    ChannelUtils.requestAd(
                        manager.buildPlacementParams(adId),
                        TypedDelegate(
                            NativeAdLoadListener(
                                manager,
                                activity,
                                it,
                                adId,
                                adType,
                                misJudge,
                                nativeHolder,
                                1
                            ), 6
                        )
                    )
                }
            }

            else -> {
                // The only branch that wraps its listener in ResultWrapper.
                val manager = AdPlacementManager.getInstance()
                val rewardHolder = RewardHolder(adListener, repository, adType, activity)
                ChannelUtils.requestAd(
                    manager.buildPlacementParams(adId),
                    ResultWrapper(
                        AdLoadListener(manager, activity, adId, adType, misJudge, rewardHolder, 1),
                        5
                    )
                )
            }
        }
    }
}
