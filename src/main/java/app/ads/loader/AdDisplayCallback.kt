/*
 * Handles the close, display and error events of a shown ad, with one behavior for mode 0 and a
 * shared one for every other mode. On close, both branches drop the ad from the factory's loaded
 * list for the activity, notify the optional listener and stamp the factory's last show time. They
 * then launch follow-up work in the factory's scope: mode 0 shows another interstitial after a
 * delay, and other modes start a delayed reload. Mode 0 also calls checkSingleAdInCD and resumes
 * the web view.
 */
package app.ads.loader

import android.app.Activity
import com.obvavo.ads.AdType
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.AdFactory
import ads.core.AdError
import ads.placement.AdInstance
import com.obvavo.ads.ObvavoAds
import ads.model.LoadedAd
import kotlinx.coroutines.launch

internal class AdDisplayCallback(
    private val factory: AdFactory,
    private val dto: AdChannelGameDTO,
    private val listener: AdEventListener?,
    private val activity: Activity,
    private val ad: LoadedAd,
    private val ads: MutableList<AdChannelGameDTO>,
    private val mode: Int
) : ReportingAdListener() {

    override fun onAdClosed(ad: AdInstance) {
        when (mode) {
            0 -> {
                ObvavoAds.getInstance().checkSingleAdInCD(
                    AdType.positionByType(
                        dto.adType,
                        AdType.FAILED_AD
                    ), dto.id, true
                )
                // `this.ad` is the constructor's LoadedAd, because the parameter `ad` shadows it;
                // removing the parameter instead would leave the loaded list unchanged.
                factory.loadedAdsMap[activity]?.remove(this.ad)
                listener?.onClosed()
                ObvavoAds.getInstance().resumeWebView()
                factory.lastShowTimeStamp.set(System.currentTimeMillis())
                // The ads list passed in becomes the candidate list for the next interstitial,
                // which is shown one second later.
                factory.launch { showDelayedInters(factory, activity, ads) }
            }

            else -> {
                factory.loadedAdsMap[activity]?.remove(this.ad)
                listener?.onClosed()
                factory.lastShowTimeStamp.set(System.currentTimeMillis())
                factory.launch { delayedAdLoad(factory, activity, this@AdDisplayCallback.ad, ads) }
            }
        }
    }

    override fun onDisplayed(ad: AdInstance?) {
        when (mode) {
            0 -> {
                super.onDisplayed(ad)
                // Mode 0 frees the DTO when the ad is displayed, while other modes free it only on
                // error.
                factory.removeUsedAd(dto)
                ObvavoAds.getInstance().resumeWebView()
            }

            else -> {
                super.onDisplayed(ad)
            }
        }
    }

    override fun onError(ad: AdInstance, adError: AdError) {
        when (mode) {
            0 -> {
                super.onError(ad, adError)
                listener?.onFailed()
                ObvavoAds.getInstance().checkSingleAdInCD(
                    AdType.positionByType(
                        dto.adType,
                        AdType.FAILED_AD
                    ), dto.id, true
                )

            }

            else -> {
                super.onError(ad, adError)
                // On error, other modes release the DTO before the listener hears of the failure.
                factory.removeUsedAd(dto)
                listener?.onFailed()
            }
        }
    }

}
