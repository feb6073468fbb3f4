/*
 * Three callbacks for an ad's outcome: shown, closed or failed.
 */
package app.ads.loader;

public interface AdEventListener {
   void onClosed();

   void onDisplayed();

   void onFailed();
}
