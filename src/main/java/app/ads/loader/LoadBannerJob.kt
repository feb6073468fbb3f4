package app.ads.loader

import com.obvavo.ads.BannerAd
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.BannerAdFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBannerJob(
    private val factory: BannerAdFactory,     // BannerAdFactory handed to the banner listener
    private val bannerAd: BannerAd,           // Banner instance to load and display inside the host container
    private val dto: AdChannelGameDTO,        // Channel/placement config used to create the DeviceIdFetcher listener
    private val listener: DeviceIdFetcher?,         // Listener notified whether the banner load succeeded or failed
) {
    suspend fun showBanner(): Boolean {
        // A new DeviceIdFetcher wraps the caller's listener on every call.
        val bannerAdOpener = DeviceIdFetcher(factory, dto, listener)
        // The banner is shown on Main because it touches views. The Boolean result is the load
        // outcome.
        return withContext(Dispatchers.Main) {
            showBannerAd(bannerAd, bannerAdOpener)
        }
    }

    suspend fun run(): Boolean {
        return showBanner()
    }
}
