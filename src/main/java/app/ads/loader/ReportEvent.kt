/*
 * Manages ad ids and ad reporting. A lazily built singleton copies the app and channel ids from
 * platform configuration into shared companion fields. It hands out ad ids from per-type buffers
 * that are refilled by the ad-list request, and it posts show and click reports as JSON. Every
 * report outcome, including missing ids, server results and failures, is logged again as an
 * analytics event through reportAdAction. Both fetches run on the IO dispatcher and return errors
 * inside a Result instead of throwing them.
 */
package app.ads.loader

import android.content.pm.PackageManager
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf
import com.obvavo.ads.factory3.ReportParam
import com.obvavo.ads.manager.ControlConfig
import com.obvavo.core.AndroidApplication
import com.obvavo.core.tool.MapWrapper
import com.google.gson.Gson
import app.network.NetworkClient
import app.network.ResultCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import com.obvavo.ads.ObvavoAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext

class AdConfigManager: CoroutineScope by MainScope() {

    /** 广告位ID获取 */
    val idTakenLists: MutableMap<String, MutableList<String>> = mutableMapOf()

    /**
     * Writes the shared companion fields, so every new instance overwrites them. toInt and toLong
     * throw if the stored value is not numeric, which makes construction fail. A value of -1 means
     * the key was absent.
     */
    init {
        appId =
            ControlConfig.getInstance().readPlatformConfWithKey(
                "APP_ID",
                "-1"
            ).toInt()
        channelId =
            ControlConfig.getInstance().readPlatformConfWithKey(
                "CHANNEL_ID",
                "-1"
            ).toLong()
    }

    companion object {

        /**
         * The synchronized lazy runs the constructor, and so the init block, once on first access.
         * Until then appId and channelId stay 0, and the -1 checks do not catch that.
         */
        val single by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdConfigManager() }
        /**
         * 应用id
         */
        var appId: Int = 0
        /**
         * 渠道id
         */
        var channelId: Long = 0L

        /**
         * Java callers see this method as reportEvent. It joins the three strings into one
         * "result" entry of an ad_action_report event.
         */
        @JvmStatic
        @JvmName("reportEvent")
        fun reportAdAction(adId: String, adType: String, extra: String) {
            MapWrapper().let {
                it.put("result", "adId:$adId,adType:$adType,extra:$extra")
                ObvavoAds.getInstance().onEventObject("ad_action_report", it)
            }
        }
    }

    /**
     * Desc: 获取一个广告ID
     */
    suspend fun takeAdId(token: String, adType: String): String {
        // Returns the first buffered id for the type and removes it. The buffer is refilled only
        // when it is empty. An empty string is returned when the fetch fails or finds no entry of
        // this type. For example, with the buffer holding ["a","b"], the call returns "a" and
        // leaves ["b"]; the third call triggers a fetch.
        val buffer = idTakenLists.getOrPut(adType) {
            mutableListOf()
        }

        if (buffer.isEmpty()) {
            fetchAdList(token).getOrNull()?.data?.adChannelGame?.takeIf {
                it.isNotEmpty()
            }?.filter {
                it.adType in listOf(adType)
            }?.takeIf { it.isNotEmpty() }?.let {
                // The key was already inserted at 229, so this returns the same list as buffer,
                // and the added ids are read at 248.
                val innerBuffer = idTakenLists.getOrPut(adType) {
                    mutableListOf()
                }
                innerBuffer.addAll(it.map { item ->
                    item.id
                })
            }
        }

        val adId = buffer.firstOrNull()
        return if (adId != null) {
            buffer.removeAt(0)
            adId
        } else ""
    }

    /**
     * 点击广告上报
     */
    fun reportAdClick(adId: String, adType: String) {
        // When the package lookup throws, the version name falls back to "1.0.0".
        val currentVerName = AndroidApplication.getApplication().let {
            val packageName = it.packageName
            it.runCatching {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_ACTIVITIES
                ).versionName
            }.fold(
                onSuccess = { item ->
                    item
                },
                onFailure = { _ ->
                    "1.0.0"
                }
            )
        }


        val appId = appId
        // With a missing id, the click is reported only as an error event and no request is sent.
        if (appId == -1 || channelId == -1L) {
            reportAdAction(
                adId,
                adType,
                "reportAdClickError:APP_ID:${appId},CHANNEL_ID:${channelId}"
            )
            return
        }

        val userUuid = ObvavoAds.getInstance().userUuid
        // reportAdShow builds the same parameter object with 1 in this last position instead of 2.
        val adParam = ReportParam(
            currentVerName!!,
            appId,
            userUuid,
            adId,
            channelId,
            adType,
            2
        )
        val param = Gson().toJson(adParam)
        val url = "https://api.example/ad/space_upload/upload_user_data"

        // Both outcomes only log through reportAdAction; nothing is retried or returned to the
        // caller.
        NetworkClient.getInstance().postJson(url, param, ObvavoAdNetworkConf::class.java, object :
            ResultCallback {
            // The code is null when the response is not a ObvavoAdNetworkConf.
            override fun onResult(t: com.obvavo.core.net.Result?) {
                reportAdAction(
                    adId,
                    adType,
                    "reportAdClickSucc:${(t as? ObvavoAdNetworkConf)?.code}"
                )
            }

            override fun onFailed(reason: String?) {
                reportAdAction(
                    adId,
                    adType,
                    "reportAdClickFail:$reason"
                )
            }
        })
    }

    /**
     * 广告展示的上报
     */
    fun reportAdShow(adId: String, adType: String) {
        val currentVerName = AndroidApplication.getApplication().let {
            val packageName = it.packageName
            it.runCatching {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_ACTIVITIES
                ).versionName
            }.fold(
                onSuccess = { item ->
                    item
                },
                onFailure = { _ ->
                    "1.0.0"
                }
            )
        }

        val appId = appId

        // Same guard as in reportAdClick: an error event is logged in place of the request.
        if (appId == -1 || channelId == -1L) {
            reportAdAction(
                adId,
                adType,
                "reportAdShowError:APP_ID:${appId},CHANNEL_ID:$channelId"
            )
            return
        }

        val userUuid = ObvavoAds.getInstance().userUuid
        val adParam = ReportParam(
            currentVerName!!,
            appId,
            userUuid,
            adId,
            channelId,
            adType,
            1
        )
        val param = Gson().toJson(adParam)
        val url = "https://api.example/ad/space_upload/upload_user_data"

        // The response code, or null if the result is not an ObvavoAdNetworkConf, is logged as a
        // success event.
        NetworkClient.getInstance().postJson(url, param, ObvavoAdNetworkConf::class.java, object :
            ResultCallback {
            override fun onResult(t: com.obvavo.core.net.Result?) {
                reportAdAction(
                    adId,
                    adType,
                    "reportAdShowSucc:${(t as? ObvavoAdNetworkConf)?.code}"
                )
            }

            override fun onFailed(reason: String?) {
                reportAdAction(
                    adId,
                    adType,
                    "reportAdShowFail:$reason"
                )
            }
        })
    }

    /**
     * 广告配置
     */
    @JvmName("fetchAdConfig")
    suspend fun fetchAdConfig(token: String): Result<ObvavoAdNetworkConf> = withContext(
        Dispatchers.IO
    ) {
        // The request runs on the IO dispatcher, so callers on the main thread are not blocked.
        requestAdConfig(token)
    }

    /**
     * 广告列表
     */
    @JvmName("fetchAdList")
    suspend fun fetchAdList(token: String): Result<ObvavoAdNetworkConf>  = withContext(Dispatchers.IO) {
        requestAdList(token)
    }

    private suspend fun requestAdConfig(token: String): Result<ObvavoAdNetworkConf> = runCatching {
        // runCatching turns a failed request or a failed cast into a failed Result.
        AdSpaceConfigFetchCoroutine(linkedMapOf("id" to token), this, appId.toString()).run() as ObvavoAdNetworkConf
    }

    private suspend fun requestAdList(token: String): Result<ObvavoAdNetworkConf> = runCatching {
        // The coroutine stays suspended until ExtraConfRequestCallback resumes the continuation.
        // If it is resumed with an exception, runCatching makes that a failed Result.
        suspendCancellableCoroutine<ObvavoAdNetworkConf> { continuation ->
            NetworkClient.getInstance().postForm(
                "https://api.example/motion/v1/app_pkg/get_ad_space_config_all",
                linkedMapOf("id" to token),
                ExtraConfRequestCallback(continuation, this, appId.toString())
            )
        }
    }
}
