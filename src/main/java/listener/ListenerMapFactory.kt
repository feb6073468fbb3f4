/*
 * Builds the hub for the lazy instance and gives it a fresh, empty listener map.
 */
package listener

import events.EventSink

internal object ListenerMapFactory : Function0<ListenerHub> {
    override fun invoke(): ListenerHub {
        return ListenerHub().also {
            it.listeners = LinkedHashMap<String, EventSink>()
        }
    }
}
