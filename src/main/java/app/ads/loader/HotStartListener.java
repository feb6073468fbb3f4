/*
 * Strategy callback that pairs an activity with its HotStartStrategyControl. It declares no
 * methods of its own, so it only carries these two references.
 */
package app.ads.loader;

import android.app.Activity;

import com.obvavo.ads.factory3.HotStartStrategyControl;

import listeners.StrategyCallback;

public final class HotStartListener implements StrategyCallback {

   public final Activity activity;
   public final HotStartStrategyControl strategyControl;

   public HotStartListener(Activity activity, HotStartStrategyControl strategyControl) {
      this.activity = activity;
      this.strategyControl = strategyControl;
   }
}
