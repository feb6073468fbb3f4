/*
 * Callbacks for the outcome, clicks, closing and teardown of an activity-shown ad.
 */
package ad;

import plugin.ResultWrapper;

public interface ActivityShowListener {
    void onShowSuccess2();
    void onShowFailure(ResultWrapper result);
    void onClicked();
    void onClosed();
    void onDestroy();
}
