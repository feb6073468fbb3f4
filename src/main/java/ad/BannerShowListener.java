/*
 * Callbacks for a banner's show outcome, clicks and closing.
 */
package ad;

import plugin.ResultWrapper;

public interface BannerShowListener {
    void onShowSuccess();
    void onShowFailure(ResultWrapper result);
    void onClicked();
    void onClosed();
}
