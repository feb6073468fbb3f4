// Stand-in for the vivo ad SDK loader's plugin manager interface (com.vivo.adloadsdk.manager.base.a_2):
// query for a plugin update, take the current plugin's info, download a plugin into a file.
package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.b;
import com.vivo.adloadsdk.manager.check.c;
import com.vivo.adloadsdk.manager.entity.f_2;

import java.io.File;

public interface a_2 {
    void a(int upgradeType, c callback);

    void a(f_2 curPluginInfo);

    File a(Context context, f_2 info, b callback);
}
