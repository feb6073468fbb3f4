package app.ads.loader;

import com.obvavo.ads.factory3.IntersAdFactory;

/**
 * Static helper that reaches the interstitial factory without holding a reference to it.
 */
public final class IntersAdFactoryHolder {
   // shared instance held by the factory's lazy delegate
   public static IntersAdFactory getInstance() {
      return IntersAdFactory.getS_INSTANCE();
   }
}
