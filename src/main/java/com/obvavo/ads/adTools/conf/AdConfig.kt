package com.obvavo.ads.adTools.conf

/**
 * The ad SDK's config: the app on the network, and its placements.
 */
class AdConfig(val sdk: SdkInfo, val placementInfoList: List<PlacementInfo>)
