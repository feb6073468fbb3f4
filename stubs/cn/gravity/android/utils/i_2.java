// Stand-in for the analytics SDK's plugin-download relay (cn.gravity.android.utils.i_2): it passes
// the ad SDK's download outcome for a plugin on to the caller's check callback.
package cn.gravity.android.utils;

import com.vivo.adloadsdk.manager.check.b;
import com.vivo.adloadsdk.manager.entity.f_2;

import java.io.File;

public final class i_2 implements b {
    public final f_2 info;
    public final b callback;

    public i_2(f_2 info, b callback) {
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void a(File file) {
        if (callback != null) {
            callback.a(file);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        if (callback != null) {
            callback.onFailure(msg, code);
        }
    }
}
