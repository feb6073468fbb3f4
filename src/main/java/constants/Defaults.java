package constants;

import java.util.HashMap;

import app.ads.loader.AdWeightCache;
import kotlin.jvm.functions.Function0;

public abstract class Defaults {
    /**
     * Always 0; assigned once when the class is first initialized.
     */
    public static final int ZERO;

    /**
     * Makes the weight cache that NativeAdHelper.getConfig hands out.
     */
    public static final Function0<AdWeightCache> INITIALIZER = AdWeightCache::new;

    static {
        ZERO = 0;
        new HashMap();
    }
}
