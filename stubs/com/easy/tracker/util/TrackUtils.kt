/*
 * Stand-in for com.easy.tracker (no public artifact): handing parameters to the next screen
 * through its intent or arguments.
 */
package com.easy.tracker.util

import android.content.Intent
import android.os.Bundle
import com.easy.tracker.core.TrackParams

object TrackUtils {
    private const val KEY = "easy_tracker_params"

    private fun toBundle(params: TrackParams): Bundle {
        val bundle = Bundle()
        for ((key, value) in params) {
            bundle.putString(key, value)
        }
        return bundle
    }

    /** Puts params into the intent's extras; null puts nothing. */
    @JvmStatic
    fun attachParams(intent: Intent, params: TrackParams?) {
        if (params != null) {
            intent.putExtra(KEY, toBundle(params))
        }
    }

    @JvmStatic
    fun putTrackParams(intent: Intent, params: TrackParams?) = attachParams(intent, params)

    @JvmStatic
    fun putParams(intent: Intent, params: TrackParams?) = attachParams(intent, params)

    /** Puts params into a fragment's arguments; null puts nothing. */
    @JvmStatic
    fun putParams(bundle: Bundle, params: TrackParams?) {
        if (params != null) {
            bundle.putBundle(KEY, toBundle(params))
        }
    }

    /** The params put by attachParams, or null. */
    @JvmStatic
    fun parseTrackParams(intent: Intent): TrackParams? = intent.extras?.let { fromBundle(it) }

    /** The params put by putParams, or null. */
    @JvmStatic
    fun fromBundle(bundle: Bundle): TrackParams? {
        val stored = bundle.getBundle(KEY) ?: return null
        val params = TrackParams()
        for (key in stored.keySet()) {
            params[key] = stored.getString(key)
        }
        return params
    }
}
