/*
 * Callable that, for kind 0, inflates the banner layout through a BannerAdImpl, and otherwise
 * returns source as a ViewParent.
 */
package ads.impl

import android.view.ViewParent
import com.obvavo.ads.R

class ViewSupplier(val source: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (source as BannerAdImpl).inflateContainer(R.layout.native_banner_v31)
            else -> source as ViewParent
        }
    }
}
