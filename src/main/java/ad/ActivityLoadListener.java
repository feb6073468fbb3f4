/*
 * Callback pair reporting either a loaded activity-shown ad or a failure result.
 */
package ad;

import plugin.ResultWrapper;

public interface ActivityLoadListener {
    void onLoadSuccess(ActivityAd ad);
    void onLoadFailure(ResultWrapper result);
}
