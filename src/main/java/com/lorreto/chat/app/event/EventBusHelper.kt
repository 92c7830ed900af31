/*
 * Wraps the default EventBus so that null events are dropped and registering the same subscriber
 * twice does nothing.
 */
package com.lorreto.chat.app.event

import org.greenrobot.eventbus.EventBus

object EventBusHelper {

    @JvmStatic
    fun post(o: Any?) {
        if (o == null)
            return
        EventBus.getDefault().post(o)
    }

    @JvmStatic
    fun register(any: Any) {
        val eventBus = EventBus.getDefault()
        // The check lets callers call register repeatedly without error.
        if (!eventBus.isRegistered(any)) {
            eventBus.register(any)
        }
    }

    @JvmStatic
    fun unregister(any: Any) {
        EventBus.getDefault().unregister(any)
    }

}
