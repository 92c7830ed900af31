/*
 * Stand-in for com.easy.tracker (an event-tracking library with no public artifact): only the
 * members the app calls. Events go to the registered TrackProviders (see EasyTracker).
 */
package com.easy.tracker.core

/**
 * Event parameters: string values under string keys, in insertion order.
 */
class TrackParams : Iterable<Map.Entry<String, String?>> {
    private val values = LinkedHashMap<String, String?>()

    /** Stores value as text; null stores a null value. */
    operator fun set(key: String, value: Any?) {
        values[key] = value?.toString()
    }

    operator fun get(key: String): String? = values[key]

    /** Sets key only when it holds no value yet. */
    fun putIfNull(key: String, value: Any?) {
        if (values[key] == null) {
            set(key, value)
        }
    }

    /** Copies every entry of other over this one's. */
    fun merge(other: TrackParams?) {
        if (other != null) {
            values.putAll(other.values)
        }
    }

    override fun iterator(): Iterator<Map.Entry<String, String?>> = values.entries.iterator()

    override fun toString(): String = values.toString()
}

/**
 * Copies from `from` each key named in keyMap, under the name keyMap gives it (a referrer's
 * "cur_page" becomes this page's "from_page"). A null keyMap copies nothing.
 */
fun TrackParams.putAll(keyMap: Map<String, String>?, from: TrackParams) {
    if (keyMap == null) {
        return
    }
    for ((fromKey, toKey) in keyMap) {
        val value = from[fromKey]
        if (value != null) {
            set(toKey, value)
        }
    }
}

object TrackParamsMerger {
    /** Same as [putAll]: copies params' keys named in keyMap into result under their new names. */
    @JvmStatic
    fun merge(result: TrackParams, keyMap: Map<String, String>?, params: TrackParams) {
        result.putAll(keyMap, params)
    }
}
