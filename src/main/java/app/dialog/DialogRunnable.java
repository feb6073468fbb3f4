/*
 * Runnable that does one of four jobs chosen by mode, each with its own payload type. Mode 0 is
 * posted by BackgroundCheckTask when the network is down and adds the offline page. Mode 1
 * advances a MarqueeBorderLayout rotation and schedules its rotateTask again. Mode 2 requests the
 * advertising identifier through OaidHelper. Any other mode registers a Choreographer frame
 * callback.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import ads.ui.ActionClickListener;

import cn.gravity.android.oaid.OaidHelper;

import com.google.androidgamesdk.ChoreographerCallback;
import com.obvavo.core.R;
import com.obvavo.core.view.MarqueeBorderLayout;

/**
 * 按 mode 执行不同任务的 Runnable:<br/>
 * 0 显示断网提示页, 1 旋转跑马灯边框, 2 读取 OAID, 其他值注册下一帧回调
 */
public final class DialogRunnable implements Runnable {
    public final int mode;
    public final Object payload;

    public DialogRunnable(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode)
        {case 0:
            NetworkMonitor networkMonitor = (NetworkMonitor) ((BackgroundCheckTask)this.payload).payload;
            Activity activity = networkMonitor.activity;
            // 提示页只添加一次
            if (!networkMonitor.overlayShown) {
                // Setting the flag before inflating means later offline ticks do not stack another
                // page on top.
                networkMonitor.overlayShown = true;
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_not_net_update, null);
                // Mode 0 shows a toast, so taps on the page outside its buttons still get a
                // response.
                view.setOnClickListener(new NetworkErrorClickListener(networkMonitor,0));
                // Both sizes are -1, which is MATCH_PARENT, so the page fills the window's content
                // area.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                params.gravity = 16;
                networkMonitor.activity.getWindow().addContentView(view, params);
                view.setVisibility(View.VISIBLE);
                Button quitButton = (Button)view.findViewById(R.id.btn_quit);
                Button continueButton = (Button)view.findViewById(R.id.btn_continue);
                // Mode 1 opens the system Wi-Fi picker, and the continue button gets an
                // ActionClickListener holding the monitor and this page.
                NetworkErrorClickListener quitListener = new NetworkErrorClickListener(networkMonitor,1);
                quitButton.setOnClickListener(quitListener);
                continueButton.setOnClickListener(new ActionClickListener(networkMonitor, view));
            }

            return;
        case 1:
            MarqueeBorderLayout marqueeBorder = (MarqueeBorderLayout)this.payload;
            // Example: angle goes 0, 2, 4 and so on, so each run turns the border another 2
            // degrees around the rect's center.
            marqueeBorder.angle += 2;
            (marqueeBorder.matrix = new Matrix()).postRotate(marqueeBorder.angle, marqueeBorder.borderRect.centerX(), marqueeBorder.borderRect.centerY());
            marqueeBorder.postInvalidate();
            // Re-posting rotateTask with a 10 ms delay makes each run schedule the next step.
            marqueeBorder.postDelayed(marqueeBorder.rotateTask, 10L);
            return;
        case 2:
            OaidHelper.getOpenAdIdentifier((Context) payload);
            return;
        default:
            // getInstance returns the calling thread's Choreographer, so this must run on a thread
            // with a Looper, and the callback fires once on the next frame.
            Choreographer.getInstance().postFrameCallback((ChoreographerCallback)this.payload);
        }
    }
}
