package ads.placement;

import com.obvavo.ads.AdType;

/**
 * An ad as the game and its listeners know it: a placement of one ad type.
 */
public interface AdInstance {
    String getPlacementId();

    AdType getAdType();
}
