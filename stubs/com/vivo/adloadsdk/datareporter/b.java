// Stand-in for the vivo ad SDK loader's data reporter (com.vivo.adloadsdk.datareporter.b): takes a
// report type and its fields.
package com.vivo.adloadsdk.datareporter;

import java.util.HashMap;

public interface b {
    void a(String type, HashMap params);
}
