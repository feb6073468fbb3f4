/*
 * Declares the analytics calls: setup, plain and valued events, map-payload events, and ad-status
 * events with error details.
 */
package events;

import com.obvavo.core.tool.MapWrapper;

/**
 * Takes the framework's analytics events.
 */
public interface EventSink {
    void init();

    void onEvent(String key);

    void onEventObject(String key, MapWrapper mapWrapper);

    void onEvent(String key, String value);

    void onEvent(String adType, int adStatus, String errorMsg, int adSpace, String adPlatformErrorMsg);
}
