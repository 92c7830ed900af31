/*
 * Stand-in for com.easy.tracker (no public artifact): a screen part's own parameters.
 */
package com.easy.tracker.core

import com.easy.tracker.util.EventTracker

/**
 * The parameters a fragment sets on itself; trackParams adds them to those of the pages and
 * fragments it sits in.
 */
class TrackModel(private val owner: Any) {
    internal val ownParams = TrackParams()

    operator fun set(key: String, value: Any?) {
        ownParams[key] = value
    }

    val trackParams: TrackParams
        get() = EventTracker.paramsOf(owner)
}
