/*
 * Holds chat, friend and notice badge counts in one shared instance. Every setter posts a
 * BadgeChangedEvent, even when the value is unchanged, so subscribers can reread total.
 */
package com.lorreto.chat.app.event

class BadgeCounter private constructor() {
    private var chatCount: Int = 0
    private var friendCount:Int = 0
    private var noticeCount:Int = 0

    /**
     * The sum of all three counts. For example, chat 2, friend 1 and notice 3 give 6.
     */
    val total: Int
        get() = chatCount + friendCount + noticeCount

    fun setFriendCount(count: Int) {
        friendCount = count
        notifyChanged()
    }

    fun setChatCount(count: Int) {
        chatCount = count
        notifyChanged()
    }

    var sNoticeCount: Int
        get() = noticeCount
        set(value) {
            noticeCount = value
            notifyChanged()
        }
    fun reset() {
        // When every count is already zero, reset returns early, so repeated resets post no event.
        if (chatCount == 0 && friendCount == 0 && noticeCount == 0) return

        chatCount = 0
        friendCount = 0
        noticeCount = 0
        notifyChanged()
    }

    private fun notifyChanged(){
        EventBusHelper.post(BadgeChangedEvent())
    }
    companion object {
        @JvmStatic
        val sharedInstance: BadgeCounter = BadgeCounter()
    }
}
