package com.lorreto.chat.module.message.conversation

import com.lorreto.chat.app.event.BadgeCounter
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * Reads the total unread count of the IM conversations into the chat badge. Nothing changes while
 * IM is logged out.
 */
class UnreadCountLoader : Runnable {
    override fun run() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(count: Long) {
                BadgeCounter.sharedInstance.setChatCount(count.toInt())
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }
}
