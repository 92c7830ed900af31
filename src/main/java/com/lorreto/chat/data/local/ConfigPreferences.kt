/*
 * Wraps the private "configuration" SharedPreferences file as a lazily created, process-wide
 * singleton with typed getters and setters. Each getter falls back to the value registered for its
 * key in the defaults map, which is filled at construction, so a key can be read before it is ever
 * written. Setters write through apply(). Callers watch for changes by registering an
 * OnPreferencesChangedListener, which is wrapped in an adapter and held in the listeners map until
 * it is removed.
 */
package com.lorreto.chat.data.local

import android.content.Context
import android.content.SharedPreferences
import com.lorreto.chat.app.AppContext

/**
 * 存储取值都走默认值，所以default的赋值必须和类型一样.
 */
class ConfigPreferences private constructor(context: Context) {


    companion object {
        @Volatile
        private var instance: ConfigPreferences? = null

        /**
         * Double-checked locking over instanceOrNull: once the instance exists, the unlocked check
         * skips the lock, and the second check inside the lock stops two threads from each
         * creating one.
         */
        @JvmStatic
        fun getInstance(): ConfigPreferences {
            if (instanceOrNull == null) {
                synchronized(ConfigPreferences::class.java) {
                    if (instanceOrNull == null) {
                        instanceOrNull = ConfigPreferences(AppContext.getContext())
                    }
                }
            }
            return instanceOrNull!!
        }

        /**
         * Settable so the singleton can be replaced or cleared; after it is set to null, the next
         * getInstance() call builds a fresh instance from the application context.
         */
        var instanceOrNull: ConfigPreferences?
            get() = instance
            set(value) {
                instance = value
            }
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences("configuration", Context.MODE_PRIVATE)

    private val defaults: MutableMap<String, Any> = HashMap()


    init {
        defaults["is_open_translate"] = false
        defaults["message_soft_input_height"] = 0
        defaults["blur_switcher"] = false
        defaults["home_create_times"] = 0
        defaults["rate_showed"] = false
        defaults["video_gift_guide_has_show"] = false
        defaults["free_message_used"] = false
        defaults["user_locale"] = ""
        defaults["app_version_code"] = 0
        defaults["permission_prompt"] = false
        defaults["home_tab_config"] = ""
        defaults["first_enter_home"] = 0L
        defaults["home_tab_order"] = 0
        defaults["has_faceu_click_like"] = false
        defaults["face_vip_dialog_show_day"] = 0
        defaults["is_vip_user"] = false
        defaults["agreed_to_terms_of_service"] = false
        defaults["has_show_language_tab"] = false
        defaults["first_show_reward_dialog"] = false
        defaults["have_click_language_tip"] = false
        defaults["aib_last_day_time"] = 0L
        defaults["aib_last_day_count"] = 0
        // Example: getInt("show_fruit_remain") returns 6 until setInt stores another value under
        // that key.
        defaults["show_fruit_remain"] = 6
        defaults["last_pay_choice_channel"] = ""
        defaults["last_prompt_version"] = 0
        defaults["install_referer"] = ""
        defaults["adjust_network"] = ""
    }

    /**
     * Unlike the number and Boolean getters, a key with no default just yields null here when
     * nothing is stored.
     */
    fun getString(key: String): String? {
        return prefs.getString(key, defaults[key] as String?)
    }

    /**
     * Android treats putString with a null value as removing the key, so the next getString
     * returns the default again.
     */
    fun setString(key: String?, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * A key missing from defaults makes the cast of null to Int throw. A key whose default is a
     * Long or Boolean throws a ClassCastException, for example getInt("first_enter_home").
     */
    fun getInt(key: String): Int {
        return prefs.getInt(key, defaults[key] as Int)
    }

    fun setInt(key: String?, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getLong(key: String): Long {
        return prefs.getLong(key, defaults[key] as Long)
    }

    fun setLong(key: String?, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    /**
     * The !! makes a key without a Boolean default throw instead of passing null on.
     */
    fun getBoolean(key: String): Boolean {
        return prefs.getBoolean(key, (defaults[key] as Boolean?)!!)
    }

    fun setBoolean(key: String?, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getStringSet(key: String?): Set<String>? {
        return prefs.getStringSet(key, null)
    }

    fun setStringSet(key: String?, value: Set<String>?) {
        prefs.edit().putStringSet(key, value).apply()
    }

    interface OnPreferencesChangedListener {
        fun onChanged(event: PreferenceChangeEvent<Any>)
    }

    open class PreferenceChangeEvent<T>(open val key: String)

    class KeyChangedEvent : PreferenceChangeEvent<Any> {
        override val key: String

        constructor(key: String) : super(key) {
            this.key = key
        }
    }

    /**
     * Maps each caller's listener to its adapter, so removeListener can unregister that same
     * adapter. The map also keeps the adapter strongly reachable, because SharedPreferences does
     * not hold registered listeners strongly.
     */
    val listeners = HashMap<OnPreferencesChangedListener, SharedPreferences.OnSharedPreferenceChangeListener>()
    /**
     * Adding the same listener twice replaces its map entry, so removeListener unregisters only
     * the latest adapter.
     */
    fun addListener(preferencesListener: OnPreferencesChangedListener) {
        val listener = PreferenceChangeAdapter(preferencesListener)
        synchronized(listeners) { listeners.put(preferencesListener, listener) }
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun removeListener(preferencesListener: OnPreferencesChangedListener) {
        val listener = synchronized(listeners) { listeners.remove(preferencesListener) }
        if (listener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    class PreferenceChangeAdapter(private val listener: OnPreferencesChangedListener) :
        SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            // Android passes a null key when the preferences are cleared.
            listener.onChanged(KeyChangedEvent(key ?: return))
        }
    }
}
