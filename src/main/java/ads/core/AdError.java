/*
 * An ad error's code and message, with five shared instances numbered 1001 to 1005 for the
 * framework's own failures. toString prints all three fields.
 */
package ads.core;

/**
 * An ad error as the game's listener gets it. spare carries the ad platform's own code.
 */
public final class AdError {
    /**
     * Each constant is one shared instance, so setting spare on it changes that value for every
     * user of the constant.
     */
    public static final AdError AD_NOT_READY = new AdError(1001, "ad not ready");
    public static final AdError AD_SHOWING = new AdError(1002, "ad is showing");
    public static final AdError AD_CONTAINER_NULL = new AdError(1003, "ad container is null");
    public static final AdError NO_CONTAINER = new AdError(1004, "no ad container");
    public static final AdError NOT_SUPPORTED = new AdError(1005, "ad type not supported");

    public final int errorCode;
    public final String errorMessage;
    /**
     * Stays 0 unless set. For example, AD_NOT_READY prints AdError{code=1001, message=ad not
     * ready, spare=0}.
     */
    public int spare;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", message=" + errorMessage + ", spare=" + spare + "}";
    }
}
