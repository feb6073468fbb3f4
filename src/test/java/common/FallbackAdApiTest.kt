/*
 * Checks that FLOAT_AD with MULTI_STYLE gets a FallbackAdApi from createApi, and that a load on it
 * reaches the listener as exactly one NOT_SUPPORTED error.
 */
package common

import android.app.Activity
import ads.core.AdError
import ads.model.LoadedAd
import ads.placement.AdInstance
import app.ads.listener.AdListener2
import com.obvavo.ads.AdStyle
import com.obvavo.ads.AdType
import com.obvavo.core.tool.MapWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.ServerTest

@RunWith(RobolectricTestRunner::class)
class FallbackAdApiTest : ServerTest() {
    @Test
    fun anUnsupportedTypeReachesTheListenerAsNotSupported() {
        // This is a bare activity from Robolectric, not readyActivity, so the test does not wait
        // for the channel to start.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = MapWrapper()
        params.put("ad_placement_id", "2014")
        params.put("adType", AdType.FLOAT_AD)
        params.put("adStyle", AdStyle.MULTI_STYLE)
        val ad = LoadedAd(activity, params).createApi()
        assertTrue(ad.api is FallbackAdApi)
        val errors = mutableListOf<AdError>()
        ad.listenerHolder().listener.value = object : AdListener2 {
            override fun onError(ad: AdInstance, error: AdError) { errors += error }
        }
        ad.load()
        // No waitFor comes first, so the error must arrive inside load(), and only once.
        assertEquals(listOf(AdError.NOT_SUPPORTED), errors)
    }
}
