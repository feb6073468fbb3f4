package app.ads.loader2

import com.obvavo.ads.core.conf.ObvavoAdNetworkConf

/**
 * Fetches the ad-space configs, keeping the last one of each kind: when a fetch fails, the kept
 * one is used, and only without one does the failure go on.
 */
object LruConfCache {
    private const val MAX_ENTRIES = 8
    private const val ALL = "all"

    private val cache = object : LinkedHashMap<String, ObvavoAdNetworkConf>(MAX_ENTRIES, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ObvavoAdNetworkConf>?) = size > MAX_ENTRIES
    }

    suspend fun loadConfigFor(key: String): ObvavoAdNetworkConf = remember(key, AdConfigFetcher(key).fetch())

    suspend fun preload(): ObvavoAdNetworkConf = remember(ALL, AssetsConfigFetcher().fetch())

    /** The config of all types that preload last brought, if one did. */
    fun preloaded(): ObvavoAdNetworkConf? = synchronized(cache) { cache[ALL] }

    private fun remember(key: String, result: Result<ObvavoAdNetworkConf>): ObvavoAdNetworkConf = synchronized(cache) {
        result.onSuccess { cache[key] = it }
        result.getOrNull() ?: cache[key] ?: result.getOrThrow()
    }
}
