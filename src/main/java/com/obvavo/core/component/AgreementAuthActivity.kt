package com.obvavo.core.component

import android.app.Activity
import android.content.Intent

/**
 * Where the player agrees to the terms before the game.
 */
open class AgreementAuthActivity : Activity() {
    companion object {
        /**
         * The player agreed: on to the game.
         */
        @JvmStatic
        fun a(activity: AgreementAuthActivity) {
            activity.startActivity(Intent(activity, GameCoreActivity::class.java))
            activity.finish()
        }
    }
}
