/*
 * Stand-in for com.easy.tracker (no public artifact): the sink an event is handed to.
 */
package com.easy.tracker.core

abstract class TrackProvider {
    abstract fun isEnabled(): Boolean

    abstract fun getName(): String

    /** Called once, when the provider is registered. */
    abstract fun init()

    abstract fun logEvent(eventName: String, params: TrackParams)
}
