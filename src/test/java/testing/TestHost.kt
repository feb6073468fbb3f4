package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertTrue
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

    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /** The view and all views below it. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
