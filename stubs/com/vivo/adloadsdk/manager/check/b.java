// Stand-in for the vivo ad SDK loader's plugin download callback (com.vivo.adloadsdk.manager.check.b):
// a(file) gets the downloaded plugin file, onFailure the download's error.
package com.vivo.adloadsdk.manager.check;

import java.io.File;

public interface b {
    void a(File file);

    void onFailure(String msg, int code);
}
