/*
 * Callbacks that the dispatcher invokes for each show event name it receives.
 */
package ad;

import plugin.ResultWrapper;

import java.util.Map;

public interface AdShowListener {
    void onShowSuccess(Map extInfo);
    void onShowFailure(ResultWrapper result);
    void onClicked();
    void onReward();
    void onClosed();
    void onDestroy();
}
