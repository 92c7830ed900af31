/*
 * Stand-in for com.easy.tracker (no public artifact): the tracker hub. An event's parameters are
 * the user parameters (from the provider set here) plus the event's own; every enabled provider
 * receives it.
 */
package com.easy.tracker.core

import android.util.Log

object EasyTracker {
    private const val TAG = "EasyTracker"
    private var debug = false
    private var userParamsProvider: (() -> TrackParams?)? = null
    private var keyMapping: Map<String, String> = emptyMap()
    private val providers = ArrayList<TrackProvider>()

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun setUserParamsProvider(provider: () -> TrackParams?) {
        userParamsProvider = provider
    }

    @JvmStatic
    fun setKeyMapping(mapping: Map<String, String>) {
        keyMapping = LinkedHashMap(mapping)
    }

    @JvmStatic
    fun getKeyMapping(): Map<String, String> = keyMapping

    @JvmStatic
    fun registerProvider(provider: TrackProvider) {
        synchronized(providers) {
            if (providers.none { it.getName() == provider.getName() }) {
                provider.init()
                providers.add(provider)
            }
        }
    }

    @JvmStatic
    fun trackEvent(eventName: String, params: TrackParams?) {
        val all = TrackParams()
        try {
            all.merge(userParamsProvider?.invoke())
        } catch (e: Exception) {
            Log.w(TAG, "user params failed", e)
        }
        all.merge(params)
        if (debug) {
            Log.d(TAG, "$eventName $all")
        }
        val targets = synchronized(providers) { ArrayList(providers) }
        for (provider in targets) {
            if (provider.isEnabled()) {
                provider.logEvent(eventName, all)
            }
        }
    }
}
