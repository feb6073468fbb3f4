package com.obvavo.core

import android.app.Activity
import android.os.Looper
import com.obvavo.ads.component.ObvavoSplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.ConfigServer
import testing.TestHost
import java.time.Duration

/**
 * The start command of the README (not one of the tests): Robolectric hosts the app. This starts
 * the server stand-in, builds the manifest's launcher activity, runs the main looper for a while
 * and prints the app's log lines.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        TestHost.startServer(System.getProperty("obvavo.data", ConfigServer.DEFAULT_DATA))
        Robolectric.buildActivity(ObvavoSplashActivity::class.java).setup()
        val end = System.currentTimeMillis() + 8_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            // As Android does, an activity that the app starts comes up.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: continue
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        }
        ShadowLog.getLogs().forEach { println("${it.tag}: ${it.msg}" + (it.throwable?.let { t -> " ($t)" } ?: "")) }
        TestHost.server.stop()
    }
}
