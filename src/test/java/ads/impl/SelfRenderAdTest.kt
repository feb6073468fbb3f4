/*
 * Robolectric tests for the channel's native, icon and self-rendered ads. Each test starts an
 * activity, readies the channel, loads through LoadedAd with an Events listener, and waits on its
 * counters before checking views by id and text. The cases cover showing, closing through the
 * layout's close view, an icon ad that stays while a self-rendered ad closes beside it, a
 * placement the SDK lacks failing on every load, and an activity without content failing its show
 * with NO_CONTAINER.
 */
package ads.impl

import android.app.Activity
import android.view.View
import android.widget.TextView
import ads.core.AdError
import ads.model.LoadedAd
import ads.model.LoadedNativeAd
import ads.placement.AdInstance
import app.ads.listener.AdListener2
import com.obvavo.ads.AdStyle
import com.obvavo.ads.AdType
import com.obvavo.ads.ObvavoAds
import com.obvavo.ads.R
import com.obvavo.core.tool.MapWrapper
import com.vivo.mobilead.adinterface.PluginInterfaceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.ServerTest
import testing.TestHost.channelReady
import testing.TestHost.views
import testing.TestHost.waitFor

/**
 * The self-rendered ads of the channel (native, icon, self-render) with the SDK stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SelfRenderAdTest : ServerTest() {
    /**
     * Counts each callback so the waits can require exact numbers; errors keeps them in order of
     * arrival.
     */
    private class Events : AdListener2 {
        var loaded = 0
        var displayed = 0
        var closed = 0
        val errors = mutableListOf<AdError>()
        override fun onAdLoaded(ad: AdInstance) { loaded++ }
        override fun onDisplayed(ad: AdInstance) { displayed++ }
        override fun onAdClosed(ad: AdInstance) { closed++ }
        override fun onError(ad: AdInstance, error: AdError) { errors += error }
    }

    /** An activity with no content view: no ad container can be made in it. */
    class NoContentActivity : Activity() {
        /**
         * Returns null for every id, so no container lookup finds a view.
         */
        override fun <T : View?> findViewById(id: Int): T? = null
    }

    /**
     * Plain Activity by default; the channel is readied only after the activity is set up.
     */
    private fun started(type: Class<out Activity> = Activity::class.java): Activity {
        val activity = Robolectric.buildActivity(type).setup().get()
        channelReady()
        return activity
    }

    private fun params(id: String, type: AdType, style: AdStyle) = MapWrapper().apply {
        put("ad_placement_id", id)
        put("adType", type)
        put("adStyle", style)
    }

    /**
     * Texts of every TextView under root, used to look for the "Ad for " text.
     */
    private fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * The listener goes on the api from createApi before load. Each wait requires exactly one load
     * and then one display, so a duplicate callback would keep it from passing.
     */
    private fun loadAndShow(ad: LoadedAd): Events {
        val events = Events()
        ad.createApi().listenerHolder().listener.value = events
        ad.load()
        waitFor("the load") { events.loaded == 1 }
        ad.show()
        waitFor("the show") { events.displayed == 1 }
        return events
    }

    @Test
    fun aNativeAdAndAnIconAdLoadAndShowInTheirContainers() {
        val activity = started()
        val native = LoadedNativeAd(activity, params("2011", AdType.NATIVE_AD, AdStyle.V21))
        loadAndShow(native)
        assertTrue(native.api is NativeAdWrapper)
        assertTrue(native.isShowing())
        // The native ad renders in the native express container, the icon ad (line below) in the
        // general ad container.
        val nativeTexts = texts(activity.findViewById(R.id.obvavo_native_express_ad_container))
        assertTrue(nativeTexts.toString(), nativeTexts.any { it.startsWith("Ad for ") })

        val icon = LoadedAd(activity, params("2012", AdType.NATIVE_ICON_AD, AdStyle.V50))
        loadAndShow(icon)
        assertTrue(icon.isShowing())
        val iconTexts = texts(activity.findViewById(R.id.obvavo_ad_container))
        assertTrue(iconTexts.toString(), iconTexts.any { it.startsWith("Ad for ") })
    }

    /** A self-rendered ad of the channel, loaded: it shows as soon as it loads. */
    private fun selfRendered(activity: Activity): Pair<LoadedAd, Events> {
        val slot = LoadedAd(activity, params("2011", AdType.NATIVE_AD, AdStyle.V21))
        // Swaps in the channel's self-render api before load, so load goes through it.
        slot.api = ObvavoAds.getInstance().channel!!.createSelfRenderAdApi(activity, slot.params!!, slot)
        val events = Events()
        slot.listenerHolder().listener.value = events
        slot.load()
        // Waits on displayed, not loaded, since a self-rendered ad shows as soon as it loads.
        waitFor("the self-rendered ad") { events.displayed == 1 }
        return slot to events
    }

    @Test
    fun aBoundSelfRenderedAdShowsTheSdksTitleAndDescriptionAndItsCloseViewClosesIt() {
        val activity = started()
        val (slot, events) = selfRendered(activity)

        val title = activity.findViewById<TextView>(R.id.app_native_ad_title)
        val desc = activity.findViewById<TextView>(R.id.app_native_ad_desc)
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals("Ad", title.text.toString())
        assertTrue(desc.isShown)
        assertTrue(desc.text.startsWith("Ad for "))

        val close = activity.findViewById<View>(R.id.app_native_ad_close)
        assertTrue(close.isShown)
        close.performClick()
        waitFor("the close") { events.closed == 1 }
        // After the close the title id is gone from the activity, so the bound layout was removed,
        // not just hidden.
        assertTrue(activity.findViewById<View>(R.id.app_native_ad_title) == null)
        assertFalse(slot.isShowing())
    }

    @Test
    fun anIconAdStaysOnScreenWhileASelfRenderedAdShowsAndClosesBesideIt() {
        val activity = started()
        val icon = LoadedAd(activity, params("2012", AdType.NATIVE_ICON_AD, AdStyle.V50))
        loadAndShow(icon)
        // The icon's frame, taken before the self-rendered ad arrives, so the same view can be
        // checked after the close.
        val iconFrame = (icon.api as NativeAdWrapper).viewHolder.value!!
        val (slot, events) = selfRendered(activity)
        assertTrue(iconFrame.isShown)
        (slot.api as SelfRenderAdBase).containerView!!.findViewById<View>(R.id.app_native_ad_close).performClick()
        waitFor("the close") { events.closed == 1 }
        assertTrue(iconFrame.isShown)
        assertTrue(texts(iconFrame).any { it.startsWith("Ad for ") })
    }

    @Test
    fun aPlacementThatTheSdkLacksFailsWithTheVivoErrorAndCanBeLoadedAgain() {
        val activity = started()
        val native = LoadedNativeAd(activity, params("9999", AdType.NATIVE_AD, AdStyle.V21))
        val events = Events()
        native.createApi().listenerHolder().listener.value = events
        native.load()
        waitFor("the failure") { events.errors.size == 1 }
        // The error code is -1, and the SDK's own reason travels in spare.
        assertEquals(-1, events.errors[0].errorCode)
        assertEquals(PluginInterfaceImpl.ERROR_NO_PLACEMENT, events.errors[0].spare)
        assertFalse(native.isReady())
        // A second load after the failure must run, and it gives a second error.
        native.load()
        waitFor("the second failure") { events.errors.size == 2 }
    }

    @Test
    fun withNoContainerTheShowGivesTheNoContainerError() {
        val activity = started(NoContentActivity::class.java)
        val native = LoadedNativeAd(activity, params("2011", AdType.NATIVE_AD, AdStyle.V21))
        val events = Events()
        native.createApi().listenerHolder().listener.value = events
        native.load()
        waitFor("the load") { events.loaded == 1 }
        native.show()
        // Checked right after show with no wait, so the error must arrive within the show call,
        // and it must be the only error.
        assertEquals(listOf(AdError.NO_CONTAINER), events.errors)
    }
}
