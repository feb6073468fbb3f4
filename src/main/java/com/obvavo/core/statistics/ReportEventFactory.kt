package com.obvavo.core.statistics

import events.EventSink
import listener.ListenerHub

/**
 * The sink that the framework's analytics events go to: the listener hub.
 */
object ReportEventFactory {
    @JvmStatic
    fun make(): EventSink = ListenerHub.instance
}
