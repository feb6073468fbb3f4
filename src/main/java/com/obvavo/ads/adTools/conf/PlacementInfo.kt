package com.obvavo.ads.adTools.conf

/**
 * One placement as the ad SDK knows it: the name the app loads it by, the network unit it maps to,
 * and the placement id.
 */
class PlacementInfo(val placementName: String, val networkName: String, val id: String)
