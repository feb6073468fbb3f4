package com.obvavo.core.component

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

/**
 * The game's activity: the game's view fills it, the ads show over it.
 */
open class GameCoreActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
