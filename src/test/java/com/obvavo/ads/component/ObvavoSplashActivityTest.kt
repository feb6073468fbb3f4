/*
 * Runs the splash activity against the server prepared by ServerTest. It checks that the splash ad
 * shows, that it keeps the splash open past its own time, and that closing the ad, or an ad that
 * fails, leads on to GameCoreActivity. closeControl finds the last view labelled "Close" under the
 * window. assertTheGameFollows idles until the splash finishes and then reads the activity it
 * started. The second test hands AdListenerAdapter an empty ad list and checks that the load ends
 * with exactly one error.
 */
package com.obvavo.ads.component

import ad.AdListenerAdapter
import admanager.AdSession
import admanager.CallbackBinder
import ads.core.AdError
import ads.placement.AdInstance
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.ads.listener.AdListener2
import app.collections.DebugFlags
import app.storage.StoreResult
import com.obvavo.core.component.GameCoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ServerTest
import testing.TestHost.channelReady
import testing.TestHost.idleUntil
import testing.TestHost.labelled
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ObvavoSplashActivityTest : ServerTest() {
    private fun closeControl(activity: Activity): TextView? =
        labelled(activity.window.decorView, "Close").lastOrNull() as TextView?

    private fun assertTheGameFollows(splash: Activity) {
        idleUntil("the game") { splash.isFinishing }
        assertEquals(GameCoreActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSplashAdShowsOnTheLauncherAndTheGameFollowsWhenItClosesOrFails() {
        // A plain activity comes up first and the channel is readied before the splash is built.
        Robolectric.buildActivity(Activity::class.java).setup()
        channelReady()

        val splash = Robolectric.buildActivity(ObvavoSplashActivity::class.java).setup().get()
        idleUntil("the splash ad") { closeControl(splash) != null }
        // While its ad is on screen the splash stays past its own time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ObvavoSplashActivity.SPLASH_MILLIS * 2))
        assertFalse(splash.isFinishing)
        closeControl(splash)!!.performClick()
        assertTheGameFollows(splash)

        // The SDK no longer has the splash placement: the splash ad fails and the game follows.
        DebugFlags.bridge.apply(arrayOf("setAdConfig", arrayOf("""{"placementInfoList": []}""")))
        val failing = Robolectric.buildActivity(ObvavoSplashActivity::class.java).setup().get()
        assertTheGameFollows(failing)
        assertTrue(closeControl(failing) == null)
    }

    @Test
    fun aLoadThatBringsNoAdOfAKnownKindEndsTheSplashRequestWithAnError() {
        // The session is marked in progress so the test can see the error path clear the flag.
        val session = object : AdSession() {}
        session.inProgress.set(true)
        val errors = mutableListOf<AdError>()
        val listener = object : AdListener2 {
            override fun onError(ad: AdInstance?, error: AdError) { errors += error }
        }
        // An empty list holds no ad of a known kind, so the adapter reports one error to the
        // listener held through the binder.
        AdListenerAdapter(CallbackBinder(session, StoreResult.of(listener))).onLoadSuccess(ArrayList())
        assertEquals(1, errors.size)
        assertFalse(session.inProgress.get())
    }
}
