package com.obvavo.core

import ads.ui.AdPlacementManager
import com.obvavo.ads.ObvavoAds
import com.obvavo.ads.component.ObvavoSplashActivity
import com.obvavo.core.component.GameCoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ServerTest
import testing.TestHost.channelReady
import testing.TestHost.idleUntil
import testing.TestHost.labelled
import testing.TestHost.waitFor

/**
 * The start as the host does it: the manifest's application, then its launcher, against the server
 * stand-in. Each test class runs in a fresh JVM (surefire reuseForks=false), as a fresh process.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : ServerTest() {
    @Test
    fun theLauncherComesUpTheChannelStartsWithTheServersPlacementsAndTheGameFollows() {
        assertTrue(RuntimeEnvironment.getApplication() is AndroidApplication)
        val splash = Robolectric.buildActivity(ObvavoSplashActivity::class.java).setup().get()
        // The channel starts after the launcher, within its splash time: the splash ad shows.
        idleUntil("the splash ad") { labelled(splash.window.decorView, "Close").isNotEmpty() }
        channelReady()

        val placements = AdPlacementManager.getInstance().placements
        assertEquals(listOf("2002", "2003"), placements["BANNER_AD"]!!.map { it.id })
        assertEquals(14, placements.values.sumOf { it.size })
        waitFor("the factories' placements") { ObvavoAds.getInstance().adChannelGames != null }

        // The ad ends by itself, and then the game follows.
        waitFor("the game") { splash.isFinishing }
        assertTrue(labelled(splash.window.decorView, "Close").isEmpty())
        assertEquals(GameCoreActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
