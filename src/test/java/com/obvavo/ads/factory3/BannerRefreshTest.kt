package com.obvavo.ads.factory3

import com.google.gson.JsonParser
import com.obvavo.ads.AdType
import com.obvavo.ads.ObvavoAds
import com.obvavo.core.AndroidApplication
import com.obvavo.core.component.GameCoreActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ConfigServer
import testing.ServerTest
import testing.TestHost.channelReady
import testing.TestHost.server
import testing.TestHost.waitFor
import java.io.File

/**
 * The game activity's banner refresh (BannerAdRefresher, BannerLoopJob) against placements that
 * are cooling down.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AndroidApplication::class)
class BannerRefreshTest : ServerTest() {
    companion object {
        /**
         * The data file's placements, with refreshes (on the looper's clock) far more often than a
         * banner's cooldown (in real time) ends.
         */
        @BeforeClass
        @JvmStatic
        fun answerServer() {
            val placements = JsonParser.parseString(File(ConfigServer.DEFAULT_DATA).readText()).asJsonObject["placements"]
            val controls = """[{"code": "nextRefreshBannerIntervalTime", "value": "500"}, {"code": "callShowBannerIntervalTime", "value": "3000"}]"""
            for (endpoint in listOf("get_ad_space_config_all", "query_open_app_conf")) {
                server.answer(endpoint, 200, """{"code": 0, "msg": "ok", "data": {"adChannelGame": $placements, "adControl": $controls}}""")
            }
        }
    }

    @Test
    fun aRefreshedBannerShowsAgainOnceItsPlacementHasCooledDown() {
        channelReady()
        waitFor("the channel config") { ObvavoAds.getInstance().adChannelGames != null }
        // Attached with the placements there, the game's activity shows a banner and refreshes it.
        Robolectric.buildActivity(GameCoreActivity::class.java).setup()
        val banners = BannerAdFactory.getInstance()
        val types = banners.adConfigs.associate { it.id to AdType.positionByType(it.adType, AdType.FAILED_AD) }
        waitFor("every banner placement cooling down") { types.all { (id, type) -> ObvavoAds.getInstance().checkSingleAdInCD(type, id) } }
        val shown = banners.loadedBanners.values.toSet()
        waitFor("a banner after the cooldown") { banners.loadedBanners.values.any { it !in shown } }
    }
}
