package app.ads.loader2

import com.obvavo.ads.AdType

// The native template and reward video ids: these types have no pool of their own, so each is
// fetched under its own type.

suspend fun AdLoader.loadNativeTemplateIdCoroutine(): Pair<String?, Boolean?> {
    val item = popChannelGame(AdType.NATIVE_TEMPLATE_INTERS_AD.getAdType(), AdType.NATIVE_TEMPLATE_INTERS_AD.getAdType())
    return if (item != null) item.id to item.isMisJudge() else Pair(null, null)
}

suspend fun AdLoader.loadRewardVideoIdCoroutine(): Pair<String?, Boolean?> {
    val item = popChannelGame(AdType.REWARD_VIDEO_AD.getAdType(), AdType.REWARD_VIDEO_AD.getAdType())
    return if (item != null) item.id to item.isMisJudge() else Pair(null, null)
}
