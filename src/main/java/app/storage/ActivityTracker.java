/*
 * Tracks the currently resumed activity through lifecycle callbacks, holding it only weakly so
 * that a finished activity can still be collected. Only resume and pause change the state; the
 * other callbacks do nothing.
 */
package app.storage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in the foreground, once registered with the application.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker instance = new ActivityTracker();

    /**
     * Null when no activity is resumed, and get() gives null once the activity is collected. Read
     * the field once into a local, because it may change between reads.
     */
    public volatile WeakReference<Activity> foregroundRef;

    public static ActivityTracker getInstance() {
        return instance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clearing only when the paused activity is the tracked one means a late pause for an
        // older activity leaves a newer resumed one in place.
        if (foregroundRef != null && foregroundRef.get() == activity) {
            foregroundRef = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
