/*
 * Turns a splash event number into an analytics event name and reports it with the session's
 * placement id.
 */
package ads.core;

import admanager.AdSession;
import com.obvavo.core.statistics.ReportEventFactory;

/**
 * Records a splash ad's events (1 failure, 3 shown, 4 clicked, 5 closed) as analytics events.
 */
public final class AdEventTracker {
    private AdEventTracker() {
    }

    public static void track(int event, AdSession session, Object adInfo) {
        // Index 0 is empty and index 2 is splash_loaded. An event of 0, a negative one, or 6 and
        // above is sent as splash_event.
        String[] names = {"", "splash_failed", "splash_loaded", "splash_shown", "splash_clicked", "splash_closed"};
        // A session with no placement reports an empty id.
        String placement = session.placement == null ? "" : session.placement.getPlacementId();
        ReportEventFactory.make().onEvent(event > 0 && event < names.length ? names[event] : "splash_event", placement);
    }
}
