/*
 * When invoked, destroys the manager's current banner, clears that slot and removes every view
 * from the container.
 */
package ads.ui

import android.widget.FrameLayout

class BannerRemover(
    private val manager: AdPlacementManager,
    private val container: FrameLayout
) : () -> Unit {
    override fun invoke() {
        with(manager) {
            adConfig?.destroy()
            adConfig = null
            container.removeAllViews()
        }
    }
}
