package app.network;

import com.obvavo.core.net.RequestApiService.AddictedSwitchResult;

/**
 * Receives the answer of the anti-addiction (real-name) check.
 */
public interface AddictedCallback {
    void call(AddictedSwitchResult result);
}
