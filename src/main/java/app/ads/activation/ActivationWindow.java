/*
 * Reports whether activation is still pending. It returns true only while less than windowMillis
 * has passed since TouchCounter's start time and the cached "obvavoConf" set
 * "vivo_escalated_events" does not yet contain "ACTIVATION". For example, with windowMillis 60000,
 * after 30000 ms and no entry the result is true, and after 60000 ms it is false.
 */
package app.ads.activation;

import app.storage.MmkvStore;
import app.storage.TouchCounter;

import java.util.LinkedHashSet;

public final class ActivationWindow {
    public final VivoReportManager owner;
    public final VivoReportManager reportManager;
    public final long windowMillis;

    public ActivationWindow(VivoReportManager vivoReportManager, long windowMillis) {
        this.owner = vivoReportManager;
        this.reportManager = vivoReportManager;
        this.windowMillis = windowMillis;
    }

    public final boolean isActivationPending() {
        if (System.currentTimeMillis() - TouchCounter.getStartTime() >= this.windowMillis) {
            return false;
        }
        boolean pending = true;
        if (MmkvStore.getCached("obvavoConf").getStringSet("vivo_escalated_events", new LinkedHashSet()).contains("ACTIVATION")) {
            pending = false;
        }
        return pending;
    }
}
