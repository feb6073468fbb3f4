/*
 * Timer task that does one of four jobs chosen by mode and casts payload to the type that mode
 * implies. Mode 0 checks connectivity for a NetworkMonitor and posts the offline page to the UI
 * executor. Modes 1 and 2 send handler messages to a floating menu unless it is being dragged. Any
 * other mode builds and sends an $AppStart event from its payload.
 */
package app.dialog;

import cn.gravity.android.GEPresetProperties;
import cn.gravity.android.H_2;

import com.obvavo.floatView.FloatMenuManager;
import com.obvavo.floatView.FloatMenuView;

import java.util.TimerTask;

import org.json.JSONObject;

import app.storage.UiExecutor;

/**
 * 按 mode 执行不同定时任务的 TimerTask:<br/>
 * 0 检查网络, 1 和 2 通知悬浮菜单, 其他值上报 $AppStart 事件
 */
public final class BackgroundCheckTask extends TimerTask {
    public final int mode;
    public final Object payload;

    public BackgroundCheckTask(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode)
        {
            case 0:
                // Only a disconnection acts, and a connected check does nothing until the next
                // tick.
                if (!NetworkMonitor.isNetworkConnected(((NetworkMonitor)payload).activity)) {
                    // 断网提示页需要在主线程显示
                    UiExecutor.post(new DialogRunnable(this,0));
                }
                return;
            case 1:
                // A tick that comes during a drag is skipped, not queued.
                if (!FloatMenuManager.isDragging(((FloatMenuManager)payload))) {
                    FloatMenuManager.getHandler((FloatMenuManager)this.payload).sendEmptyMessage(0);
                }
                return;
            case 2:
                FloatMenuView menuView = (FloatMenuView)this.payload;
                if (!menuView.dragging) {
                    menuView.handler.sendEmptyMessage(1);
                }
                return;
            default:
        }
        // The flag is cleared before anything is sent, so later runs do nothing until d is true
        // again.
        if (((H_2)payload).d) {
            ((H_2)payload).d = false;
            JSONObject properties = new JSONObject();
            // The finally block still tracks, flushes and sets h if building properties throws,
            // sending whatever properties were put before the failure.
            try {
                // Each preset property is added only when its name is absent from
                // GEPresetProperties.disableList.
                if (!GEPresetProperties.disableList.contains("$resume_from_background")) {
                    properties.put("$resume_from_background", ((H_2)payload).a);
                }
                if (!GEPresetProperties.disableList.contains("$start_reason")) {
                    String startReason = ((H_2)payload).a();
                    // An empty JSONObject prints as {}, so an empty start reason is left out of
                    // the event.
                    if (!startReason.equals((new JSONObject()).toString())) {
                        properties.put("$start_reason", startReason);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                ((H_2)payload).c.autoTrack("$AppStart", properties);
                ((H_2)payload).c.flush();
                ((H_2)payload).h = true;
            }

        }
    }
}
