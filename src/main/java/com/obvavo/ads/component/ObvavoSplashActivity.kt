package com.obvavo.ads.component

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import app.ads.loader.UiTask
import com.obvavo.core.component.GameCoreActivity

/**
 * The launcher: a splash screen that leads on to the game.
 */
open class ObvavoSplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        Handler(Looper.getMainLooper()).postDelayed(UiTask(this, 4), SPLASH_MILLIS)
    }

    companion object {
        const val SPLASH_MILLIS = 1000L

        /**
         * Leaves the splash for the game.
         */
        @JvmStatic
        fun a(activity: ObvavoSplashActivity) {
            if (activity.isFinishing) return
            activity.startActivity(Intent(activity, GameCoreActivity::class.java))
            activity.finish()
        }
    }
}
