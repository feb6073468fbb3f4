// Stand-in for the GravityEngine analytics SDK's app-start tracker (H_2): as activities start and
// stop it marks that an $AppStart is due (d), whether the app came back from the background (a)
// and why it started (a()); app/dialog/BackgroundCheckTask reports it through c and sets h.
package cn.gravity.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class H_2 implements Application.ActivityLifecycleCallbacks {
    public final GravityEngineSDK c;
    public boolean a;
    public boolean d;
    public boolean h;
    private int started;
    private JSONObject startReason = new JSONObject();

    public H_2(GravityEngineSDK sdk) {
        this.c = sdk;
    }

    /** The start reason as JSON text, "{}" when the start had none. */
    public String a() {
        return startReason.toString();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            a = h;
            d = true;
            startReason = new JSONObject();
            Intent intent = activity.getIntent();
            if (intent != null && intent.getData() != null) {
                try {
                    startReason.put("url", intent.getData().toString());
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
