/*
 * Packs one of several deferred actions into a Runnable. The integer task id chooses the action
 * when run() executes, and the two untyped arguments are then cast to the types that action needs.
 * A wrong pairing therefore fails with ClassCastException at run time, not when the object is
 * built.
 */
package app.ads.loader

import android.app.Activity
import android.widget.FrameLayout
import com.obvavo.ads.ObvavoAds
import com.obvavo.core.net.RequestApiService.AddictedSwitchResult
import com.obvavo.ads.factory3.AdFactory
import app.network.AddictedCallback
import app.terms.ParamTask
import kotlinx.coroutines.launch

class AdTaskRunnable(private val arg1: Any, private val taskId: Int, private val arg2: Any): Runnable {

    /**
     * Lets callers put taskId first; it builds the same object as the primary constructor.
     */
    constructor(taskId: Int, arg1: Any, arg2: Any) : this(arg1, taskId, arg2)

    override fun run() {
        when(taskId) {
            0 -> {
                arg1 as AdFactory
                arg2 as Activity
                arg1.job = arg1.launch {
                    arg1.showBannerAd(arg2)
                }
            }
            1 -> {
                arg1 as AddictedCallback
                arg2 as AddictedSwitchResult
                arg1.call(arg2)
            }
            2 -> {
                arg1 as ParamTask
                arg2 as AddictedSwitchResult
                // When data is null, the comparison is false, so the task receives false.
                arg1.call(arg2.data?.authStatus == 1)
            }
            3 -> {
                ObvavoAds.applyBannerLayout(arg2 as Activity, arg1 as FrameLayout.LayoutParams)
            }
            else -> {
                ObvavoAds.attachActivity(arg2 as Activity, arg1 as ObvavoAds)
            }
        }
    }


}
