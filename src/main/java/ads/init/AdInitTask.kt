/*
 * Packs several unrelated one-argument callbacks into one function object: caseId picks the
 * branch, receiver holds the object that branch acts on, and invoke's argument carries the
 * per-call input. The branches slice a string by a range, fill a weighted true/false list from an
 * ad-control percentage, step a loading view's layers on each animator frame, and start ad
 * factories for a channel list. Each branch casts receiver and argument to the types it needs, so
 * a caseId paired with the wrong objects fails with a ClassCastException at call time. A caseId
 * with no branch falls through to a text rendering of the argument.
 */
package ads.init

import android.animation.ValueAnimator
import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import app.ads.loader.IntersAdFactoryHolder
import app.ads.loader.NativeIconInitCoroutine
import app.ads.loader.PreloadAdsContinuation
import app.ads.loader.RewardAdFactoryHolder
import app.storage.ObjectList
import app.storage.WeightedEntry
import com.obvavo.ads.ObvavoAds
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.AdFactory
import com.obvavo.ads.factory3.BannerAdFactory
import com.obvavo.ads.factory3.NativeAdExFactory
import com.obvavo.ads.factory3.NativeAdFactory
import com.obvavo.ads.factory3.PreloadAdFactory
import com.obvavo.ads.manager.ControlConfig
import com.obvavo.ads.manager.ObvavoAdConfSyncManager
import com.zlrab.view.loading.BallZoomLoadView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

/**
 * The arity of 1 passed to Lambda matches the single parameter of invoke; both fields are fixed at
 * construction and read again on every call.
 */
class AdInitTask(
    val receiver: Any?,
    val caseId: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                // IntRange bounds are inclusive, so 1..3 on "abcdef" yields "bcd"; a range past
                // the end throws.
                return (receiver as String).subSequence(p1 as IntRange).toString()
            }
            1 -> {
                // The caller supplies the list to fill; this branch appends to it and returns Unit
                // rather than a new list.
                val builder = p1 as ObjectList<Boolean>
                val dto = (receiver as ObvavoAdConfSyncManager).readAdControlByCode("a_s_a_w_s")
                // Configured percentage, clamped to 0..100; falls back to 0 when missing or invalid
                val selfInitVal = runCatching {
                    // A null dto or a non-numeric value throws inside runCatching, and
                    // getOrDefault below turns that into 0; "150" clamps to 100 and "-5" to 0.
                    dto!!.value.toInt().run {
                        if (this <= 0) 0
                        else if (this >= 100) 100
                        else this
                    }
                }
                val percent = selfInitVal.getOrDefault(0)
                // The two weights always sum to 100: a value of 30 gives true a weight of 30 and
                // false a weight of 70.
                builder.items.add(WeightedEntry(true, percent))
                builder.items.add(WeightedEntry(false, 100 - percent))
                return Unit
            }
            2 -> {
                // animatedValue is read as a Float, so the animator must produce floats; the value
                // multiplies the view's base scale for every layer.
                with(((p1 as ValueAnimator).animatedValue as Float)) {
                    (receiver as BallZoomLoadView).run {
                        mLayersSet.forEach {
                            it.scale = scale * this@with
                            // The angle resets to 0 once it reaches 360 instead of taking the
                            // remainder, so 355 plus a step of 10 lands on 0, not 5.
                            it.angle += angleStep
                            it.angle = if (it.angle >= 360f) 0f else it.angle
                        }
                        // Requests a redraw so the new scale and angle show on the next frame.
                        invalidate()
                    }
                }
                return Unit
            }
            3 -> {
                val adChannelGameDTOS = p1 as List<AdChannelGameDTO>
                (receiver as Activity).run {
                    val preloadAdFactory = PreloadAdFactory.getInstance()
                    // Preload and banner work run as coroutines on Dispatchers.IO and are not
                    // awaited, so the synchronous initFactory calls below proceed while they load.
                    preloadAdFactory.launch(Dispatchers.IO, block = PreloadAdsContinuation(preloadAdFactory, this, adChannelGameDTOS, null) as suspend CoroutineScope.() -> Unit)
                    IntersAdFactoryHolder.getInstance().initFactory(this, adChannelGameDTOS)
                    NativeAdFactory.S_INSTANCE.initFactory(this, adChannelGameDTOS)
                    RewardAdFactoryHolder.getInstance().initFactory(this, adChannelGameDTOS)
                    val bannerAdFactory = BannerAdFactory.getInstance()
                    bannerAdFactory.launch(Dispatchers.IO, block = PreloadAdsContinuation(bannerAdFactory, this, adChannelGameDTOS, null) as suspend CoroutineScope.() -> Unit)
                    val adFactory = AdFactory.getInstance()
                    adFactory.launch(Dispatchers.IO, block = NativeIconInitCoroutine(adFactory, this, adChannelGameDTOS, null) as suspend CoroutineScope.() -> Unit)
                    NativeAdExFactory.S_INSTANCE.initFactory(this, adChannelGameDTOS)
                    // When the banner switch is off, refreshing goes through the preload factory
                    // at the interval from ControlConfig, with 10000 ms passed to that lookup.
                    if (!ControlConfig.getInstance().obtainControlShowBannerSwitch()) {
                        val nextRefreshTime = ControlConfig.getInstance().obtainNextRefreshBannerIntervalTime(10000L)
                        PreloadAdFactory.getInstance().scheduleRefresh(nextRefreshTime, this)
                    }
                    // Refresh and start calls come only after every factory has been given the
                    // channel list.
                    IntersAdFactoryHolder.getInstance().startAutoRefresh(this)
                    BannerAdFactory.getInstance().scheduleRefresh(60000L, this)
                    AdFactory.getInstance().prepare(this)
                    // prepare is called before start on the same factory.
                    AdFactory.getInstance().start(this)
                }
                return Unit
            }
            4 -> {
                val adChannelGameDTOS = p1 as List<AdChannelGameDTO>
                (receiver as ObvavoAds).run {
                    // Same factory setup as case 3, driven by the activity in mActivity; if that
                    // is null, no factory is initialised.
                    mActivity?.apply {
                        val preloadAdFactory = PreloadAdFactory.getInstance()
                        preloadAdFactory.launch(Dispatchers.IO, block = PreloadAdsContinuation(preloadAdFactory, this, adChannelGameDTOS, null) as suspend CoroutineScope.() -> Unit)
                        IntersAdFactoryHolder.getInstance().initFactory(this, adChannelGameDTOS)
                        NativeAdFactory.S_INSTANCE.initFactory(this, adChannelGameDTOS)
                        RewardAdFactoryHolder.getInstance().initFactory(this, adChannelGameDTOS)
                        val bannerAdFactory = BannerAdFactory.getInstance()
                        bannerAdFactory.launch(Dispatchers.IO, block = PreloadAdsContinuation(bannerAdFactory, this, adChannelGameDTOS, null) as suspend CoroutineScope.() -> Unit)
                        val adFactory = AdFactory.getInstance()
                        adFactory.launch(Dispatchers.IO, block = NativeIconInitCoroutine(adFactory, this, adChannelGameDTOS, null) as suspend CoroutineScope.() -> Unit)
                        NativeAdExFactory.S_INSTANCE.initFactory(this, adChannelGameDTOS)
                    }
                    // Unlike case 3, only the preload refresh is scheduled here, and only with a
                    // non-null activity; interstitial auto-refresh, banner refresh and AdFactory
                    // prepare/start are not triggered.
                    if (!ControlConfig.getInstance().obtainControlShowBannerSwitch()) {
                        val nextRefreshTime = ControlConfig.getInstance().obtainNextRefreshBannerIntervalTime(10000L)
                        mActivity?.let {
                            PreloadAdFactory.getInstance().scheduleRefresh(nextRefreshTime, it)
                        }
                    }
                }
                return Unit
            }
        }
        // A self-reference prints as "(this Collection)" and a null argument as "null".
        return if (p1 === receiver) "(this Collection)" else p1.toString()
    }
}
