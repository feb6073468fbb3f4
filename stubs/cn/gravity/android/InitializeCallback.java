// Stand-in for the GravityEngine analytics SDK's InitializeCallback.
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onSuccess(JSONObject response, JSONObject data);

    void onFailed(String message, JSONObject data);
}
