// Stand-in for the GravityEngine analytics SDK's GravityEngineSDK: there is no analytics server
// here, so tracked events are kept in the SDK's own preferences file ("events", a JSON array),
// where flush() moves them.
package cn.gravity.android;

import android.content.Context;
import android.content.SharedPreferences;

import cn.gravity.android.utils.GELog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GravityEngineSDK extends y_2 {
    private final SharedPreferences prefs;
    private JSONArray pending = new JSONArray();

    public GravityEngineSDK(Context context, String token) {
        prefs = context.getSharedPreferences("com.gravityengine.events_" + token, Context.MODE_PRIVATE);
    }

    public synchronized void autoTrack(String eventName, JSONObject properties) {
        try {
            JSONObject event = new JSONObject();
            event.put("#event_name", eventName);
            event.put("#time", System.currentTimeMillis());
            event.put("properties", properties == null ? new JSONObject() : properties);
            pending.put(event);
        } catch (JSONException e) {
            GELog.w("GravityEngineSDK", "event not tracked: " + e.getMessage());
        }
    }

    public synchronized void flush() {
        if (pending.length() == 0) {
            return;
        }
        try {
            JSONArray stored = new JSONArray(prefs.getString("events", "[]"));
            for (int i = 0; i < pending.length(); i++) {
                stored.put(pending.get(i));
            }
            prefs.edit().putString("events", stored.toString()).apply();
            pending = new JSONArray();
        } catch (JSONException e) {
            GELog.w("GravityEngineSDK", "flush failed: " + e.getMessage());
        }
    }

    /** The user properties set once under this name are processed once: later calls do nothing. */
    public void profileSetOnceBatchProcess(String name) {
        String key = "profileSetOnceProceed_" + name;
        if (!prefs.getBoolean(key, false)) {
            flush();
            prefs.edit().putBoolean(key, true).apply();
        }
    }
}
