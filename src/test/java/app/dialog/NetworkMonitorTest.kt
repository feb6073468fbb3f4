/*
 * Checks NetworkMonitor's no-network overlay on GameCoreActivity. The monitor singleton is bound
 * to the started activity. Three background checks with no active network, followed by idling the
 * main looper, put a single overlay into the content view. Clicking the overlay itself shows a
 * toast and quit opens the Wi-Fi picker. Continue keeps the overlay while offline and removes it
 * once Wi-Fi is connected.
 */
package app.dialog

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.obvavo.core.R
import com.obvavo.core.component.GameCoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    @After
    fun stopMonitor() {
        // Cancels the timer and clears the singleton, so the next getInstance builds a new
        // monitor.
        NetworkMonitor.instance?.timer?.cancel()
        NetworkMonitor.instance = null
    }

    @Test
    fun withTheNetworkDownTheGameShowsOneOverlayWhoseButtonsDoWhatTheySay() {
        val activity = Robolectric.buildActivity(GameCoreActivity::class.java).setup().get()
        val monitor = NetworkMonitor.getInstance()
        // The monitor must hold the activity just started.
        assertSame(activity, monitor.activity)
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        // No active network stands for being offline.
        connectivity.setActiveNetworkInfo(null)
        val check = BackgroundCheckTask(monitor, 0)
        // The checks are run by hand, three times in a row, so the outcome does not depend on the
        // timer.
        repeat(3) { check.run() }
        // The overlay is added through the main looper, so the looper must be idled before
        // looking.
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // An overlay is any content child that holds the continue button.
        fun overlays() = (0 until content.childCount).map(content::getChildAt)
            .filter { it.findViewById<View>(R.id.btn_continue) != null }
        // single() fails if the three checks added more than one overlay.
        val overlay = overlays().single()

        overlay.performClick()
        assertEquals("网络异常，确保网络状态连接上才可以继续游戏", ShadowToast.getTextOfLatestToast())
        overlay.findViewById<View>(R.id.btn_quit).performClick()
        // Quit opens the Wi-Fi picker rather than closing the game.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(activity).nextStartedActivity.action)
        overlay.findViewById<View>(R.id.btn_continue).performClick()
        // Still offline, so continue leaves the overlay up.
        assertEquals(1, overlays().size)

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        overlay.findViewById<View>(R.id.btn_continue).performClick()
        // With Wi-Fi connected, continue removes the overlay and clears the monitor's flag.
        assertEquals(0, overlays().size)
        assertFalse(monitor.overlayShown)
    }
}
