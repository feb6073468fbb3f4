package testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.obvavo.ads.ObvavoAds
import com.obvavo.core.component.GameCoreActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ConfigServer
import java.time.Duration

/**
 * What the tests share: the server stand-in, which the app's hosts are pointed at (the system
 * property obvavo.server), and a wait that runs the paused main looper, its clock too.
 */
object TestHost {
    lateinit var server: ConfigServer

    fun startServer() {
        server = ConfigServer.start(0, ConfigServer.DEFAULT_DATA)
        System.setProperty("obvavo.server", server.url())
    }

    /**
     * Runs the main looper until done, or for the whole time when done never comes; tells whether
     * done came.
     */
    fun runFor(millis: Long, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        return done()
    }

    fun waitFor(what: String, done: () -> Boolean) = assertTrue("timed out waiting for $what", runFor(60_000, done))

    /**
     * The game's activity, once the channel has started and its placements have come.
     */
    fun startedGame(): Activity {
        val activity = Robolectric.buildActivity(GameCoreActivity::class.java).setup().get()
        waitFor("the channel config") { ObvavoAds.getInstance().adChannelGames != null }
        return activity
    }

    /** The view and all views below it. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
