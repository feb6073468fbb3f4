// Stand-in for AndroidUtilCode's thread-pool table (i_2, as ads/init/NativeAdHelper names it):
// the pools by type, then by priority.
package com.blankj.utilcode.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class i_2 {
    public static final Map<Integer, Map<Integer, ExecutorService>> b = new HashMap<>();

    private i_2() {
    }
}
