package com.obvavo.ads.factory3

import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import app.ads.loader.AdEventListener
import app.ads.loader.nativeAdShowTask
import app.storage.WeightedEntry
import app.storage.WeightedList
import com.google.gson.reflect.TypeToken
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.core.AndroidApplication
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ServerTest
import testing.TestHost.json
import testing.TestHost.readyActivity
import testing.TestHost.waitFor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The factories' load-and-show runs when they are cut short or find nothing to show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AndroidApplication::class)
class AdLoadEndTest : ServerTest() {
    /**
     * Starts load on the main looper and cancels it there while it waits for the ad SDK's answer
     * (posted after the cancel); the load's flag is free again after it.
     */
    private fun cancelMidLoad(what: String, flag: AtomicBoolean, load: suspend () -> Unit) {
        val job = MainScope().launch { load() }
        var held = false
        Handler(Looper.getMainLooper()).post { held = flag.get(); job.cancel() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("$what held its flag", held && job.isCancelled)
        assertFalse("$what's flag after the cancel", flag.get())
    }

    @Test
    fun aLoadCancelledWhileTheSdkLoadsLetsTheNextLoadRun() {
        val activity = readyActivity()
        val placements = """[{"id": "2002", "adType": "BANNER_AD"}, {"id": "2006", "adType": "INTERSTITIAL_AD"}, {"id": "2011", "adType": "NATIVE_AD"}]"""
        val dtos = json(placements, object : TypeToken<List<AdChannelGameDTO>>() {})
        val banners = BannerAdFactory().also { it.initFactory(activity, dtos) }
        cancelMidLoad("the banner loop", banners.isLoadingFlag()) { banners.loadBanner(activity) }
        val inters = IntersAdFactory().also { it.initFactory(activity, dtos) }
        cancelMidLoad("the interstitial load", inters.isLoadingFlag) { inters.loadAndShowIntersAdWithCoroutine(activity, null, null, null) }
        val natives = NativeAdFactory2().also { it.adConfigs.add(dtos[2]) }
        cancelMidLoad("the native load", natives.isLoadingFlag) { natives.preloadAd(activity) }
    }

    @Test
    fun aNativeShowThatPicksNoAdFailsThoughAnEarlierAdIsStillRecorded() {
        val activity = readyActivity()
        val factory = AdFactory()
        val dto = json("""{"id": "2012", "adType": "NATIVE_ICON_AD", "adStyle": 51}""", object : TypeToken<AdChannelGameDTO>() {})
        var failed = 0
        val events = object : AdEventListener {
            override fun onClosed() {}
            override fun onDisplayed() {}
            override fun onFailed() { failed++ }
        }
        // An ad of an earlier run is still recorded, and the only placement is of a style (V51) that
        // this show passes over.
        factory.currentWorkAdMap[activity] = factory.createAd(activity, dto)
        val job = factory.launch {
            nativeAdShowTask(factory, activity, WeightedList(listOf(WeightedEntry(dto, 1))), FrameLayout.LayoutParams(-1, -2), 1, 1f, events)
        }
        waitFor("the show") { job.isCompleted }
        assertEquals(1, failed)
    }
}
