package testing

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvavo.ads.ObvavoAds
import com.obvavo.core.component.GameCoreActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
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

    fun startServer(data: String = ConfigServer.DEFAULT_DATA) {
        server = ConfigServer.start(0, data)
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
     * Runs what is due on the main looper until done, without moving its clock: the splash's own
     * timer doesn't fire.
     */
    fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** The channel has started. */
    fun channelReady() = waitFor("the channel") { ObvavoAds.getInstance().channelReady }

    /** A plain activity, once the channel has started. */
    fun readyActivity(): Activity {
        channelReady()
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * The game's activity, once the channel has started and its placements have come.
     */
    fun startedGame(): Activity {
        val activity = Robolectric.buildActivity(GameCoreActivity::class.java).setup().get()
        waitFor("the channel config") { ObvavoAds.getInstance().adChannelGames != null }
        return activity
    }

    /** The config data of a JSON text: placements, controls. */
    fun <T> json(text: String, type: TypeToken<T>): T = Gson().fromJson(text, type.type)

    /** The view and all views below it. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The text views below root that show this text: the stand-in ads' "Ad" and "Close". */
    fun labelled(root: View, text: String): List<View> = views(root).filter { it is TextView && it.text == text }
}

/**
 * A test class whose app talks to the server stand-in: it runs before the class's tests and stops
 * after them (a subclass's own @BeforeClass runs after it, to set the server's answers).
 */
abstract class ServerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = TestHost.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = TestHost.server.stop()
    }
}
