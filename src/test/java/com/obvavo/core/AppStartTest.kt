package com.obvavo.core

import android.os.Looper
import ads.ui.AdPlacementManager
import com.obvavo.ads.ObvavoAds
import com.obvavo.ads.component.ObvavoSplashActivity
import com.obvavo.core.component.GameCoreActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ConfigServer
import java.time.Duration

/**
 * The start as the host does it: the manifest's application, then its launcher, against the server
 * stand-in. Each test class runs in a fresh JVM (surefire reuseForks=false), as a fresh process.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        lateinit var server: ConfigServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ConfigServer.start(0, ConfigServer.DEFAULT_DATA)
            System.setProperty("obvavo.server", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()

        fun waitFor(what: String, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done()) {
                assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(5)
            }
        }
    }

    @Test
    fun theLauncherComesUpTheChannelStartsWithTheServersPlacementsAndTheGameFollows() {
        assertTrue(RuntimeEnvironment.getApplication() is AndroidApplication)
        val splash = Robolectric.buildActivity(ObvavoSplashActivity::class.java).setup().get()
        waitFor("the channel") { ObvavoAds.getInstance().channelReady }

        val placements = AdPlacementManager.getInstance().placements
        assertEquals(listOf("2002", "2003"), placements["BANNER_AD"]!!.map { it.id })
        assertEquals(14, placements.values.sumOf { it.size })
        waitFor("the factories' placements") { ObvavoAds.getInstance().adChannelGames != null }

        waitFor("the game") { splash.isFinishing }
        assertEquals(GameCoreActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
