// Stand-in for the GravityEngine analytics SDK's thread helper (t_2): makes a worker pool.
package cn.gravity.android.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class t_2 {

    private t_2() {
    }

    public static ExecutorService b() {
        return Executors.newCachedThreadPool();
    }
}
