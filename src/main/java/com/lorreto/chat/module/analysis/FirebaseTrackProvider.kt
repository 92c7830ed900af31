/*
 * Forwards tracked events to Firebase Analytics. Every parameter is copied into a Bundle as a
 * string under its own key, and the Bundle is then logged under the event name. init only writes a
 * log line, and the provider always reports itself enabled under the name FirebaseTrackProvider.
 */
package com.lorreto.chat.module.analysis

import android.content.Context
import android.os.Bundle
import com.easy.tracker.core.TrackParams
import com.easy.tracker.core.TrackProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorreto.chat.util.AppLog

class FirebaseTrackProvider(context: Context): TrackProvider() {
    companion object{
        private const val TAG  = "FirebaseTrackProvider"
    }
    private var name: String = TAG
    private var enabled: Boolean = true
    private val analytics:FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun getName(): String {
        return name
    }


    override fun init() {
        AppLog.log(TAG, "This is init")
    }


    override fun logEvent(eventName: String, params: TrackParams) {
        AppLog.log(TAG, params.toString())
        val bundle = Bundle()
        for (entry in params) {
            bundle.putString(entry.key, entry.value)
        }
        analytics.logEvent(eventName, bundle)

    }



}
