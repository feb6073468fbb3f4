/*
 * Pops the next native channel item and returns its id and misJudge flag, or two nulls.
 */
package app.ads.loader2

import com.obvavo.ads.AdType

suspend fun AdLoader.loadNativeIdCoroutine(): Pair<String?, Boolean?> {
    val item = popChannelGame(
        AdType.P_NATIVE.getAdType(),
        AdType.NATIVE_AD.getAdType()
    )
    return if (item != null) {
        item.id to item.isMisJudge()
    } else Pair(null, null)
}
