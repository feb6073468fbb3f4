/*
 * Forwards ad shown and clicked events to callbacks held in shared references, then saves the
 * control manager's current config after each.
 */
package app.ads.loader2

import kotlin.jvm.internal.Ref

/**
 * 广告回调辅助类
 * 执行回调并保存控制配置
 */
class AdCallbackHelper(
    private val onClickedRef: Ref.ObjectRef<Function0<Unit>?>,
    private val manager: AdMaxControlManager,
    private val onShownRef: Ref.ObjectRef<Function0<Unit>?>
) {
    /**
     * 执行 onShownRef 中的回调并保存配置
     */
    fun onAdShown() {
        onShownRef.element?.invoke()
        // This runs after the callback, so the saved config reflects whatever state the callback
        // left.
        manager.saveConfig(manager.adMaxControlConf)
    }

    /**
     * 执行 onClickedRef 中的回调并保存配置
     */
    fun onAdClicked() {
        onClickedRef.element?.invoke()
        manager.saveConfig(manager.adMaxControlConf)
    }
}
