/*
 * Shows one native ad for the activity by trying configs from the weighted pool until one loads or
 * all have been tried. Each attempt reuses a ready cached ad or creates one on the main thread,
 * waits up to ten seconds for it to load, then either shows it or marks the config as tried.
 * currentWorkAdMap tracks the attempt and decides at the end whether onFailed fires.
 */
package app.ads.loader

import android.app.Activity
import android.widget.FrameLayout
import com.obvavo.ads.AdStyle
import com.obvavo.ads.core.conf.AdChannelGameDTO
import com.obvavo.ads.factory3.AdFactory
import app.storage.WeightedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 协程：原生广告展示任务（循环尝试直到成功）
 */
suspend fun CoroutineScope.nativeAdShowTask(
    adFactory: AdFactory,
    activity: Activity,
    aggAdConfig: WeightedList<AdChannelGameDTO>,
    adLayoutParams: FrameLayout.LayoutParams,
    position: Int,
    ratio: Float,
    callback: AdEventListener?
) {

    // A showing ad is hidden in adFactory's scope without waiting, so the search starts at once.
    var currentAd = adFactory.currentWorkAdMap[activity]
    if (currentAd != null && currentAd.ad.isShowing()) {
        adFactory.launch {
            adFactory.hideAd(activity)
        }
    }
    // From here currentAd holds only an ad that this run picks.
    currentAd = null

    val triedConfigs: MutableList<AdChannelGameDTO> = ArrayList()
    val aggAdConfigLen = aggAdConfig.entries.size
    // Tried configs go into triedConfigs. The loop ends once every config has been tried or this
    // scope is cancelled.
    while (this.isActive && (triedConfigs.size != aggAdConfigLen)) {


        val configDTO = aggAdConfig.pickNext() ?: break
        //上面的代码，其实是在广告池中，获取一个广告配置，如果获取失败，那说明广告池中没有广告了，直接退出循环就行了。

        //过滤了一遍V51，如果遇到V51广告，我们先不处理


        if (triedConfigs.contains(configDTO)) {
            continue
        }


        val adStyle = AdStyle.positionById(configDTO.adStyle, AdStyle.MULTI_STYLE)
        // V51 configs count as tried so the loop can still end when the rest fail.
        if (adStyle == AdStyle.V51) {
            triedConfigs.add(configDTO)
            continue
        }
        currentAd = run {
            // Reuse a cached ad whose placementId matches the config id; a cached ad that isn't
            // ready is removed, so a fresh one is created below.
            val list = adFactory.loadedAdsMap[activity] ?: return@run null
            list.find { it.ad.placementId == configDTO.id }?.let {
                if (!it.ad.isReady()) {
                    adFactory.loadedAdsMap[activity]?.remove(it)
                    null
                } else it
            }
        }

        if (currentAd == null) {
            //开始主线程进行广告加载
            currentAd = withContext(Dispatchers.Main) {
                adFactory.createAd(activity, configDTO)
            }
        }
        val loadNativeAdInstance = currentAd
        adFactory.currentWorkAdMap[activity] = loadNativeAdInstance


        // 检查是否在加载，以及是否加载成功？
        val isLoaded = if (!loadNativeAdInstance.ad.isReady()) {
            //开始协程开启唤醒监听。+ 10* 1000代表，如果10秒内没有监测到就强制唤醒。退出 转，再次请求下一个广告。
            withTimeoutOrNull(10 * 1000L) {
                // On timeout withTimeoutOrNull yields null, for example a load still pending after
                // 10000 ms, and null fails the isLoaded == true test just like false.
                loadNativeAdInstance.loadAdOnMainThread(callback)
            }
        }
        //如果已经加载上了，我们直接展示就行了
        // 实例仍然有效，继续展示
        else true
        //已经等待加载完毕
        if (
            !this.isActive
        ) {
            //当前协程已经失效，退出广告
            break
        }
        //确认等待完毕
        //并且找到一个加载上的广告，执行展示
        if (isLoaded == true) {
            val listenerHolder = loadNativeAdInstance.ad.listenerHolder()
            listenerHolder.listener.value = AdDisplayCallback(
                adFactory, configDTO, callback, activity, loadNativeAdInstance, triedConfigs, 1
            );
            loadNativeAdInstance.show();
            //设置，最后一次展示广告 时间戳。
            adFactory.lastShowTimeStamp.set(System.currentTimeMillis())
            break;
        } else {
            //加载失败，移除已使用的广告配置
            adFactory.removeUsedAd(configDTO)
            // Clearing the entry before the next pick means that, if every config fails, the check
            // below finds null and reports onFailed.
            adFactory.currentWorkAdMap[activity] = null
            triedConfigs.add(configDTO)

        }
    }

    // A picked ad is replaced by the map entry, which is null after a failed last attempt, while
    // an unpicked null stays null.
    currentAd = currentAd?.let { adFactory.currentWorkAdMap[activity] }
    // onFailed fires when this run picked no ad, or left none recorded for this activity.
    if (currentAd == null && callback != null) callback.onFailed()
}
