/*
 * Builds a Vivo ad error from the stored result's code and message when accept runs, and passes it
 * with the loader's ad instance to the listener handed to accept. That listener must be an
 * AdListener2, otherwise the cast throws ClassCastException.
 */
package app.ad.callback;

import app.ads.listener.AdListener2;
import ads.function.ValueAcceptor;
import com.obvavo.vivoAdapter.ad.VivoAdLoader;
import plugin.ResultWrapper;

/**
 * Delivers a stored error to the game's listener. Mode 0 is used for load failures and 1 for
 * show failures, and both branches send the same onError.
 */
public final class LoadErrorDispatcher implements ValueAcceptor {
    /**
     * Used only to read adInstance at delivery time.
     */
    public final VivoNativeInterstitialLoader target;
    public final ResultWrapper error;
    public final int mode;

    public LoadErrorDispatcher(VivoNativeInterstitialLoader loader, ResultWrapper error, int mode) {
        this.mode = mode;
        this.target = loader;
        this.error = error;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        AdListener2 abstractAdListener = (AdListener2) obj;
        switch (i) {
            case 0:
                abstractAdListener.onError(
                        this.target.adInstance,
                        VivoAdLoader.buildVivoAdError(this.error.getErrorCode(), this.error.getErrorMsg())
                );
                return;
            default:
                abstractAdListener.onError(
                        this.target.adInstance,
                        VivoAdLoader.buildVivoAdError(this.error.getErrorCode(), this.error.getErrorMsg())
                );
                return;
        }
    }
}
