package app.ads.loader;

import com.obvavo.ads.factory3.RewardAdFactory;

/**
 * Static helper that reaches the reward video factory.
 */
public final class RewardAdFactoryHolder {
   public static RewardAdFactory getInstance() {
      return RewardAdFactory.getS_INSTANCE();
   }
}
