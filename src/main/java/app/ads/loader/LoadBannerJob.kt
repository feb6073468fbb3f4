package app.ads.loader

import com.obvavo.ads.BannerAd
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.BannerAdFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBannerJob(
    private val factory: BannerAdFactory,     // BannerAdFactory handed to the banner listener
    private val bannerAd: BannerAd,           // Banner instance to load and display inside the host container
    private val dto: AdChannelGameDTO,        // Channel/placement config that this link of the release chain drops on an error
    private val next: DeviceIdFetcher?,       // Rest of the release chain, released after this link
) {
    suspend fun showBanner(): Boolean {
        // A new link of the release chain goes in front of next on every call.
        val chain = DeviceIdFetcher(factory, dto, next)
        // The banner is shown on Main because it touches views. The Boolean result is the load
        // outcome.
        return withContext(Dispatchers.Main) {
            showBannerAd(bannerAd, chain)
        }
    }

    suspend fun run(): Boolean {
        return showBanner()
    }
}
