/*
 * The callback that AdChannel.init is given, for the channel to report success.
 */
package ads.core;

public interface SuccessCallback {
    void success();
}
