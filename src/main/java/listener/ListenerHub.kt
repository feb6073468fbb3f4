/*
 * Acts as an EventSink that forwards each event to every registered sink in the map's insertion
 * order. The single hub is created lazily by ListenerMapFactory.
 */
package listener

import com.obvavo.core.tool.MapWrapper
import events.EventSink

class ListenerHub : EventSink {

    /**
     * Event stream => distribute to every listening component
     */
    var listeners = LinkedHashMap<String, EventSink>()

    companion object {
        // The lazy mode does no locking during initialization. The JvmName sets the method name
        // Java callers use for this getter.
        @get:JvmName(name = "getIntance")
        val instance by lazy(LazyThreadSafetyMode.NONE, ListenerMapFactory)
    }

    override fun init() {
    }

    override fun onEvent(key: String) {
        // No sink call is wrapped in a try, so an exception from one sink stops delivery to the
        // rest.
        for ((_, value) in listeners) {
            value.onEvent(key)
        }
    }

    override fun onEventObject(key: String, mapWrapper: MapWrapper) {
        mapWrapper.getAll().toString()
        for ((_, value) in listeners) {
            // Every sink receives the same MapWrapper instance, so a change made by one sink is
            // seen by the sinks after it.
            value.onEventObject(key, mapWrapper)
        }
    }

    override fun onEvent(key: String, value: String) {
        for ((_, v) in listeners) {
            v.onEvent(key, value)
        }
    }

    override fun onEvent(adType: String, adStatus: Int, errorMsg: String, adSpace: Int, adPlatformErrorMsg: String) {
        for ((_, v) in listeners) {
            v.onEvent(adType, adStatus, errorMsg, adSpace, adPlatformErrorMsg)
        }
    }
}
