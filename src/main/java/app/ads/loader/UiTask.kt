package app.ads.loader

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import app.ad.banner.BannerAdapter
import app.ads.nativead.SplashAdRequest
import admanager.CallbackBinder
import splash.SplashAdImpl
import app.anim.AnimationListener
import app.anim.NoOpAnimatorCallbacks
import app.storage.StoreResult
import app.storage.TouchCounter
import ads.init.AdInitTask
import app.terms.UpdateListener
import com.obvavo.ads.BannerAd
import com.obvavo.ads.component.ObvavoSplashActivity
import com.obvavo.core.statistics.ReportEventFactory
import com.zlrab.view.loading.BallZoomLoadView

class UiTask(
    val payload: Any,
    val id: Int
) : Runnable {
    override fun run() {
        when (id) {
            0 -> {
                runCatching {
                    val touchCount = TouchCounter.count()
                    val eventId = "v_Video_${if (touchCount > 100) "100+" else touchCount.toString()}"
                    ReportEventFactory.make().onEvent(eventId)
                    ReportEventFactory.make().onEvent("s_Video")
                }
            }
            1 -> {
                val bannerAdapter = payload as BannerAdapter
                val storeResult = StoreResult.ofNullable(bannerAdapter.adInstance as BannerAd?)
                storeResult.value?.let { it.removeAllViews() }

                val parentResult = if (!storeResult.isPresent()) {
                    StoreResult.empty()
                } else {
                    StoreResult.ofNullable((storeResult.value as BannerAd).parent)
                }
                parentResult.value?.let { it.requestLayout() }
            }
            2 -> {
                val splash = payload as SplashAdImpl
                val binder = CallbackBinder(splash, splash.settings.listener)
                splash.binderResult.value = binder
                splash.binderResult.ifPresent(SplashAdRequest(splash, 0))
            }
            3 -> {
                val view = payload as BallZoomLoadView
                val managerListener = AdInitTask(view, 2)
                val linearInterpolator = LinearInterpolator()

                // stop any animation that is still running before starting a new one
                view.b?.let {
                    view.clearAnimation()
                    it.cancel()
                    it.end()
                }

                val updateListener = UpdateListener(managerListener, 1)
                val animationListener = AnimationListener(NoOpAnimatorCallbacks.START, NoOpAnimatorCallbacks.END, NoOpAnimatorCallbacks.CANCEL, NoOpAnimatorCallbacks.REPEAT, NoOpAnimatorCallbacks.PAUSE, NoOpAnimatorCallbacks.RESUME)

                val animator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f)).apply {
                    duration = 1000L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = linearInterpolator
                    addUpdateListener(updateListener)
                    addListener(animationListener)
                }
                animator.start()
                view.b = animator
            }
            else -> {
                val activity = payload as ObvavoSplashActivity
                ObvavoSplashActivity.leaveForGame(activity)
            }
        }
    }
}
