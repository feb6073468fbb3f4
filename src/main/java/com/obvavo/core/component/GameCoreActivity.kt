package com.obvavo.core.component

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import app.dialog.NetworkMonitor
import app.terms.ShowTermsDialogJob
import com.obvavo.ads.ObvavoAds
import com.obvavo.floatView.FloatMenuManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The game's activity: the game's view fills it, the ads show over it. It watches the network
 * (an overlay while it is down), carries the float menu and shows the privacy policy.
 */
open class GameCoreActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        ObvavoAds.attachActivity(this, ObvavoAds.getInstance())
        NetworkMonitor.getInstance().activity = this
        NetworkMonitor.getInstance().startMonitoring()
        FloatMenuManager(this)
        @Suppress("UNCHECKED_CAST")
        MainScope().launch(block = ShowTermsDialogJob(this, null) as suspend CoroutineScope.() -> Unit)
    }
}
