/*
 * Click listener for the offline page. Mode 0 serves the page body, and any other mode serves the
 * button that opens system Wi-Fi selection through the PICK_WIFI_NETWORK action.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 断网提示页的点击监听器:<br/>
 * mode 为 0 时提示网络异常, 其他值打开 WLAN 选择页
 */
public final class NetworkErrorClickListener implements View.OnClickListener {
    public final int mode;
    public final NetworkMonitor owner;

    public NetworkErrorClickListener(NetworkMonitor owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // Only a short toast is shown, and the page is not dismissed here.
                Toast.makeText(owner.activity, "网络异常，确保网络状态连接上才可以继续游戏", Toast.LENGTH_SHORT).show();return;
            default:
                Intent intent = new Intent();
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                // startActivity is called on the monitor's activity, so that field must still be
                // set when the button is clicked.
                owner.activity.startActivity(intent);return;
        }
    }
}
