package splash

import ads.placement.AdInstance
import android.app.Activity
import admanager.AdSession
import admanager.CallbackBinder
import api.SplashAdApi
import app.ads.loader.UiTask
import app.ads.session.AdShowBuilder
import app.storage.StoreResult
import app.storage.UiExecutor
import com.obvavo.ads.AdType
import com.obvavo.core.tool.MapWrapper

/**
 * A splash ad: loading binds its SDK callbacks (UiTask 2) and asks the SDK for the splash of its
 * placement, which shows over the activity as soon as it comes; the game's listener (in settings)
 * hears the show, the click and the close or the error.
 */
class SplashAdImpl(
    @JvmField val activity: Activity,
    @JvmField val config: MapWrapper,
    slot: AdInstance,
    @JvmField val settings: AdShowBuilder,
) : AdSession(), SplashAdApi {
    @JvmField
    val binderResult: StoreResult<CallbackBinder> = StoreResult.empty()

    init {
        placement = slot
    }

    override fun getPlacementId(): String = config.opt("ad_placement_id", "")

    override fun getAdType(): AdType? = config.opt<AdType?>("adType", null)

    /**
     * Loads and shows the splash, unless one is under way.
     */
    fun load() {
        if (!inProgress.getAndSet(true)) {
            UiExecutor.post(UiTask(this, 2))
        }
    }
}
