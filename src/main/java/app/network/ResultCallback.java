/*
 * Completion contract for requests: a parsed Result on success or a failure message.
 */
package app.network;

import com.obvavo.core.net.Result;

public interface ResultCallback {
    void onFailed(String str);
    void onResult(Result result);
}
