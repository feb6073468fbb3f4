// Stand-in for the GravityEngine analytics SDK's LogoutCallback.
package cn.gravity.android;

public interface LogoutCallback {
    void onFinish();
}
