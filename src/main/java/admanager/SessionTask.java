package admanager;

import ads.function.ValueAcceptor;
import app.ads.listener.AdListener2;

/**
 * Tells the game's listener of a splash ad's click (kind 1).
 */
public final class SessionTask implements ValueAcceptor {
    public final AdSession session;
    public final int kind;

    public SessionTask(AdSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final void accept(Object listener) {
        ((AdListener2) listener).onAdClicked(session.placement);
    }
}
