/*
 * Completes sending a chat text during a MockLiveFragment session. On success, a message count is
 * charged for accounts that are not VIP. A ChatMsg with the text, titled with the logged-in user's
 * name, is then handed to MockLiveFragment.triggerAppendMessage. Send errors are ignored.
 */
package com.lorreto.chat.module.live.ui

import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.model.chat.ChatMsg
import com.lorreto.chat.data.model.user.User
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

class MessageSentCallback(
    private val user: User?,
    private val fragment: MockLiveFragment,
    private val text: String,
) : V2TIMValueCallback<V2TIMMessage> {
    override fun onError(p0: Int, p1: String?) = Unit

    override fun onSuccess(p0: V2TIMMessage?) {
        if (!AccountManager.instance.isVip) {
            // A null user passes a null id to the charge call.
            RemoteApiCalls.consumeMessageCount2(user?.userId, null)
        }
        val loginUser = UserCenter.currentLoginUser()
        // The title is null when no user is logged in.
        val sendMessage = ChatMsg(
            content = text,
            title = loginUser?.userName
        )
        MockLiveFragment.triggerAppendMessage(
            fragment,
            sendMessage
        )
    }
}
