package app.ads.loader

import com.obvavo.ads.core.conf.AdChannelGameDTO

/**
 * The filter of a follow-up load or show: it passes over the placements in excluded (those that have
 * just failed). caseId tells which pipeline made it: 1 the native preload after a close, 3 the
 * interstitial after a close, 4 the reload after a close.
 */
class PreloadRequest(private val excluded: List<*>?, val caseId: Int) : (AdChannelGameDTO) -> Boolean {
    override fun invoke(dto: AdChannelGameDTO): Boolean = excluded == null || dto !in excluded
}
