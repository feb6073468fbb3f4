// Stand-in for the vivo ad SDK loader's plugin update callback (com.vivo.adloadsdk.manager.check.c):
// a(info) gets the plugin that an update query offers, onFailure the query's error.
package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.f_2;

public interface c {
    void a(f_2 info);

    void onFailure(String msg, int code);
}
