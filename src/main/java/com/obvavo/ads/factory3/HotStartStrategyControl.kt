package com.obvavo.ads.factory3

/**
 * The hot-start strategy that a HotStartListener holds.
 */
class HotStartStrategyControl
