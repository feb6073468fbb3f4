// Stand-in for the GravityEngine analytics SDK's SendDryRunResultCallback.
package cn.gravity.android;

public interface SendDryRunResultCallback {
    void onSuccess();

    void onFailed(String message);
}
