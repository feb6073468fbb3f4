/*
 * Finds or creates the FrameLayouts that ads are placed into, each attached to the activity's
 * android.R.id.content and tagged with a fixed resource id so later calls find and reuse it.
 * getAdContainer first makes sure the banner container and a second full-size bottom container
 * exist. It then looks up or creates the general, native express and native interstitial
 * containers, and returns one of them chosen by type. A container is created and tagged only when
 * the content view is found; otherwise its lookup stays null.
 */
package app.ads.loader

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obvavo.ads.R

object AdContainerHelper {

    @JvmStatic
    fun getAdContainer(targetActivity: Activity, type: Int): FrameLayout? {
        // Called only for its side effect of creating the banner container first; the returned
        // view is ignored.
        getBannerContainer(targetActivity)
        // The lookup by id means this second container is added at most once per view tree,
        // however often getAdContainer runs.
        if (null == targetActivity.findViewById<FrameLayout>(R.id.obvavo_banner_container2)) {
            val layout: FrameLayout = FrameLayout(targetActivity)
            val con: ViewGroup? = targetActivity.findViewById(android.R.id.content)
            if (null != con) {
                con.addView(
                    layout, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    ).also {
                        it.gravity = Gravity.BOTTOM
                    }
                )
                // The id is set only after the view is attached, so if content is missing nothing
                // is tagged and the next call tries again.
                layout.id = R.id.obvavo_banner_container2
            }
        }
        // Still null here on a first call; the block below fills it only when the content view
        // exists.
        var adContainer = targetActivity.findViewById<FrameLayout>(R.id.obvavo_ad_container)

        adContainer ?: run {
            val newContainer = FrameLayout(targetActivity)
            targetActivity.findViewById<ViewGroup>(android.R.id.content)?.let {
                it.addView(
                    newContainer, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                newContainer.id = R.id.obvavo_ad_container
                adContainer = newContainer
            }
        }
        var nativeExpressAdContainer = targetActivity.findViewById<FrameLayout?>(R.id.obvavo_native_express_ad_container)
        nativeExpressAdContainer ?: run {
            val newContainer = FrameLayout(targetActivity)
            targetActivity.findViewById<ViewGroup>(android.R.id.content)?.let {
                it.addView(
                    newContainer, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                newContainer.id = R.id.obvavo_native_express_ad_container
                // Moves the new view to the end of content's children, so it draws above the views
                // added before it.
                newContainer.bringToFront()
                nativeExpressAdContainer = newContainer
            }
        }
        var nativeInterstitialAdContainer = targetActivity.findViewById<FrameLayout?>(R.id.obvavo_native_inters_ad_container)
        nativeInterstitialAdContainer ?: run {
            val newContainer = FrameLayout(targetActivity)
            targetActivity.findViewById<ViewGroup>(android.R.id.content)?.let {
                it.addView(
                    newContainer, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                newContainer.id = R.id.obvavo_native_inters_ad_container
                // Added and raised last, so on a first call this container sits above all the
                // others created here.
                newContainer.bringToFront()
                nativeInterstitialAdContainer = newContainer
            }
        }
        // 2: native express container, 3: native interstitial container, else the general ad container
        return when (type) {
            // Example: type 2 gives the native express container, type 3 the interstitial one, and
            // 0, 1 or any other value the general container; any of them may be null.
            2 -> nativeExpressAdContainer
            3 -> nativeInterstitialAdContainer;
            else -> adContainer
        }

    }

    @JvmStatic
    fun getBannerContainer(targetActivity: Activity): FrameLayout? {
        // Unlike the others, it is WRAP_CONTENT in height with bottom gravity, so it forms a strip
        // along the bottom edge.
        var bannerContainer = targetActivity.findViewById<FrameLayout>(R.id.obvavo_banner_container)
        if (null == bannerContainer) {
            val layout = FrameLayout(targetActivity)
            val con: ViewGroup? = targetActivity.findViewById(android.R.id.content)
            if (null != con) {
                con.addView(
                    layout, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.gravity = Gravity.BOTTOM
                    }
                )
                layout.id = R.id.obvavo_banner_container
                bannerContainer = layout
            }
        }
        // Null only when the container was neither found nor creatable because content was absent.
        return bannerContainer
    }

}
