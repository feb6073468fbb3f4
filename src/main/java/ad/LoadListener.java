/*
 * Receives the list of mapped ads, or a failure, from the dispatcher.
 */
package ad;

import plugin.ResultWrapper;

import java.util.ArrayList;

public interface LoadListener {
    void onLoadSuccess(ArrayList<BaseAd> ads);
    void onLoadFailure(ResultWrapper result);
}
