/*
 * Keeps a process-wide list of message listeners and an integer state that the reward countdown
 * gates. Each listener is added only once and gets broadcast actions in the order it was added.
 * isReady reports whether the stored state equals ACTION_CONTINUE_REGISTER.
 */
package com.lorreto.chat.module.helper

class HelperManager {

    var listeners: MutableList<MessageListener> = mutableListOf()
        private set

    private var state = 0

    interface MessageListener {
        fun onMessage(action: String?)
    }

    /**
     * The new state is kept only while RewardCountdownManager reports a live countdown; otherwise
     * the call is ignored and the old state stays.
     */
    fun setState(s: Int) {
        if(RewardCountdownManager.getInstance().isCountingDown) {
            state = s
        }
    }

    fun isReady(): Boolean {
        return state == ACTION_CONTINUE_REGISTER
    }

    fun addListener(listener: MessageListener?) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener)
    }

    fun broadcast(action: String?) {
        if (listeners.isNotEmpty()) {
            for (l in listeners)
                l.onMessage(action)
        }
    }

    fun removeListener(listener: MessageListener?) {
        if (listeners.indexOf(listener) != -1)
            listeners.remove(listener)
    }

    companion object {

        const val ACTION_CONTINUE_REGISTER = 0x102

        var instance: HelperManager? = null

        @JvmStatic
        fun getSingleton(): HelperManager {
            if (instance == null) {
                synchronized(HelperManager::class.java) {
                    if (instance == null)
                        instance = HelperManager()
                }
            }
            return instance!!
        }
    }
}
