// Stand-in for AndroidUtilCode's activity-lifecycle tracker (j_2, as ads/init/NativeAdHelper
// names it): g is the one instance; a holds the live activities, the latest first; c() finds the
// process's ActivityThread.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public final class j_2 implements Application.ActivityLifecycleCallbacks {
    public static final j_2 g = new j_2();
    public final LinkedList<Activity> a = new LinkedList<>();

    private j_2() {
    }

    /** The ActivityThread object, or null when it can't be had. */
    public static Object c() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (a) {
            a.remove(activity);
            a.addFirst(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivityCreated(activity, null);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (a) {
            a.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
