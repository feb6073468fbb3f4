/*
 * Single-method callback with a no-argument onFailed, so it can be implemented with a lambda.
 */
package app.ads.loader;

public interface LoadFailListener {
    void onFailed();
}
