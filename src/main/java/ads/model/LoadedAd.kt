package ads.model

import android.app.Activity
import ads.placement.AdInstance
import com.obvavo.ads.AdType
import com.obvavo.core.tool.MapWrapper

/**
 * An ad of the game, other than a banner: its placement config, and the api that the channel
 * made for it.
 */
open class LoadedAd @JvmOverloads constructor(
    @JvmField val activity: Activity? = null,
    @JvmField val params: MapWrapper? = null,
) : AdInstance {
    @JvmField
    var api: Any? = null

    override fun getPlacementId(): String = params?.opt("ad_placement_id", "") ?: ""

    override fun getAdType(): AdType? = params?.opt<AdType?>("adType", null)
}
