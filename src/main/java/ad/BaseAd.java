/*
 * Wraps a bridge handler that runs ad commands by name, plus an options holder that is filled in
 * before showing. Commands go to the bridge as an argument array whose first element is the
 * command name. show sends the collected options together with a dispatcher that routes the
 * bridge's callbacks back to the listener.
 */
package ad;

import android.view.ViewGroup;

import app.terms.DelegatingHandler;
import app.terms.TypedDelegate;

import java.util.HashMap;
import java.util.function.Function;

public abstract class BaseAd {
    public final DelegatingHandler bridge;
    public final DelegatingHandler options = new DelegatingHandler();

    public BaseAd(DelegatingHandler bridge) {
        this.bridge = bridge;
    }

    public final void destroy() {
        bridge.applyFunction(new Object[]{"destroy"});
    }

    public final boolean isContainerRequired() {
        // Queries the bridge target directly and expects a Boolean reply, which the cast and
        // unboxing depend on.
        return (Boolean) ((Function) this.bridge.target).apply(new Object[]{"isContainerRequiredForShow"});
    }

    public final void setContainer(ViewGroup container) {
        ((TypedDelegate) options.target).putValue("container", container);
    }

    public final void mute() {
        bridge.applyFunction(new Object[]{"setMute", Boolean.TRUE});
    }

    public final void show(AdShowListener listener) {
        CallbackDispatcher dispatcher = new CallbackDispatcher(listener, 0);
        // Options such as the container or activity are sent as they stand at this call, so they
        // must be set before show.
        bridge.applyFunction(new Object[]{"show", (HashMap) ((TypedDelegate) this.options.target).values, dispatcher});
    }
}
