/*
 * Loads two native float icons in one Robolectric activity, styles V1 and V2, and checks that each
 * FloatContainer settles against its own edge once laid out.
 */
package ads.impl

import android.app.Activity
import android.os.Looper
import android.view.View
import ads.model.LoadedAd
import ads.placement.AdInstance
import app.ads.listener.AdListener2
import app.gardetix.Side
import com.obvavo.ads.AdStyle
import com.obvavo.ads.AdType
import com.obvavo.core.tool.MapWrapper
import com.obvavo.core.view.FloatContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ServerTest
import testing.TestHost.channelReady
import testing.TestHost.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FloatAdImplTest : ServerTest() {
    /**
     * Loads a float icon at placement 2014, waits for onDisplayed, and returns the FloatContainer
     * that parents the ad's view.
     */
    private fun floatIcon(activity: Activity, style: AdStyle): FloatContainer {
        val params = MapWrapper()
        params.put("ad_placement_id", "2014")
        params.put("adType", AdType.NATIVE_FLOAT_AD)
        params.put("adStyle", style)
        val ad = LoadedAd(activity, params).createApi()
        var displayed = false
        ad.listenerHolder().listener.value = object : AdListener2 {
            override fun onDisplayed(ad: AdInstance) { displayed = true }
        }
        ad.load()
        waitFor("the float icon") { displayed }
        return (ad.api as FloatAdImpl).containerView!!.parent as FloatContainer
    }

    @Test
    fun aFloatIconShowsAndAfterLayoutSitsAgainstItsAdsorptionSide() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        channelReady()
        val left = floatIcon(activity, AdStyle.V1)
        val right = floatIcon(activity, AdStyle.V2)
        // Widths stay 0 until layout, so the checks on position wait for it.
        waitFor("the layout") { right.width > 0 && left.width > 0 }
        // Runs the main-looper tasks posted within the next 200 ms, so work queued after layout is
        // done before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertEquals(Side.LEFT, left.adsorptionSide)
        assertEquals(Side.RIGHT, right.adsorptionSide)
        val parent = right.parent as View
        assertTrue(right.width < parent.width)
        assertEquals(0f, left.x)
        // Flush with the right edge: a parent 1080 wide and a container 144 wide put x at 936.
        assertEquals((parent.width - right.width).toFloat(), right.x)
        assertTrue(right.isShown)
    }
}
