package app.ads.loader

import android.animation.ValueAnimator
import android.view.ViewParent
import android.view.animation.LinearInterpolator
import app.ad.banner.BannerAdapter
import app.ads.nativead.Callback2
import admanager.CallbackBinder
import splash.NativeContext
import app.anim.AnimationListener
import app.anim.Easing
import app.ads.session.AdShowBuilder as Settings2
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
                    val x = TouchCounter.count()
                    val eventId = "v_Video_${if (x > 100) "100+" else x.toString()}"
                    ReportEventFactory.make().onEvent(eventId)
                    ReportEventFactory.make().onEvent("s_Video")
                }
            }
            1 -> {
                val s = payload as BannerAdapter
                val storeResult = StoreResult.ofNullable(s.adInstance as BannerAd?)
                storeResult.value?.let { (it as BannerAd).removeAllViews() }

                val its = if (!storeResult.isPresent()) {
                    StoreResult.empty()
                } else {
                    StoreResult.ofNullable((storeResult.value as BannerAd).parent)
                }
                its.value?.let { (it as ViewParent).requestLayout() }
            }
            2 -> {
                val mediaRewardItem = payload as NativeContext
                val binder = CallbackBinder(mediaRewardItem, (mediaRewardItem.settings as Settings2).listener)
                mediaRewardItem.binderResult.value = binder
                mediaRewardItem.binderResult.ifPresent(Callback2(mediaRewardItem, 0))
            }
            3 -> {
                val view = payload as BallZoomLoadView
                val managerListener = AdInitTask(view, 2)
                val linearInterpolator = LinearInterpolator()

                val onStart = Easing.START
                val onEnd = Easing.END
                val onCancel = Easing.CANCEL
                val onRepeat = Easing.REPEAT
                val onPause = Easing.PAUSE
                val onResume = Easing.RESUME

                // stop any animation that is still running before starting a new one
                view.b?.let {
                    view.clearAnimation()
                    it.cancel()
                    it.end()
                    it.repeatMode
                }

                val updateListener = UpdateListener(managerListener, 1)
                val animationListener = AnimationListener(onStart, onEnd, onCancel, onRepeat, onPause, onResume)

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
