/*
 * Lazily created singleton holding the watched activity and the flags shared with the timer task
 * and the offline page. startMonitoring starts a Timer whose BackgroundCheckTask calls
 * isNetworkConnected on the timer thread. On disconnection, that task posts a DialogRunnable that
 * adds the page once, guarded by overlayShown. activity must be set before the first tick, since
 * the check reads it.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Timer;

/**
 * 定时检查网络连接, 断网时在当前 Activity 上显示提示页<br/>
 */
public final class NetworkMonitor {
    public static NetworkMonitor instance;
    public Timer timer;
    public boolean started;
    public boolean overlayShown;
    public Activity activity;

    public NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        if(instance==null){
            instance=new NetworkMonitor();
            NetworkMonitor networkMonitor = instance;
            networkMonitor.timer=null;
            networkMonitor.activity=null;
            networkMonitor.started=false;
            networkMonitor.overlayShown=false;
        }return instance;
    }

    /**
     * 启动定时检查: 1 秒后开始, 之后每 5 秒检查一次, 重复调用无效
     */
    public final void startMonitoring() {
        // started is not cleared here, so a second call is ignored.
        if (this.started) {
        } else {
            this.started = true;
            this.timer = new Timer();
            // Example: if started at t=0, checks run at 1 s, 6 s, 11 s and onward.
            this.timer.schedule(new BackgroundCheckTask(this, 0), 1000L, 5000L);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        // A null active network counts as disconnected, as does one that is present but not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
