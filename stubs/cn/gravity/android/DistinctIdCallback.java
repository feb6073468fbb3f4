// Stand-in for the GravityEngine analytics SDK's DistinctIdCallback.
package cn.gravity.android;

public interface DistinctIdCallback {
    void onComplete(String distinctId, String source);
}
