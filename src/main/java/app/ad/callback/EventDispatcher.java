package app.ad.callback;

import ads.function.ValueAcceptor;
import app.ads.listener.AdListener2;

/**
 * Tells the game's listener of a native interstitial's event: mode 0 a click, mode 1 its display.
 */
public final class EventDispatcher implements ValueAcceptor {
    public final VivoNativeInterstitialLoader target;
    public final int mode;

    public EventDispatcher(VivoNativeInterstitialLoader loader, int mode) {
        this.target = loader;
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        AdListener2 listener = (AdListener2) obj;
        if (mode == 0) {
            listener.onAdClicked(target.adInstance);
        } else {
            listener.onDisplayed(target.adInstance);
        }
    }
}
