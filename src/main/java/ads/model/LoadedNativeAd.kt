package ads.model

import android.app.Activity
import com.obvavo.core.tool.MapWrapper

/**
 * A native ad of the game (an icon ad is a plain LoadedAd).
 */
class LoadedNativeAd @JvmOverloads constructor(
    activity: Activity? = null,
    params: MapWrapper? = null,
) : LoadedAd(activity, params)
