/*
 * Two callbacks for an ad that either closes or fails.
 */
package app.ads.loader;

public interface CloseFailListener {
   void onClosed();

   void onFailed();
}
