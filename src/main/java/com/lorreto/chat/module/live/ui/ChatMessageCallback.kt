/*
 * Completion callback for sending a chat text during a call. On success it charges a message count
 * for non-VIP users, then builds a ChatMsg from the text and the sender's name and passes it to
 * onChatMessage; errors do nothing.
 */
package com.lorreto.chat.module.live.ui

import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.model.chat.ChatMsg
import com.lorreto.chat.data.model.user.User
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

internal class ChatMessageCallback(
    private val user: User?,
    private val fragment: FaceLiveFragment,
    private val text: String,
) : V2TIMValueCallback<V2TIMMessage?> {
    override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
        if (!AccountManager.instance.isVip) {
            // user may be null, in which case a null id is sent.
            RemoteApiCalls.consumeMessageCount2(user?.userId, null)
        }

        val loginUser = UserCenter.currentLoginUser()

        val msg = ChatMsg(content = text, title = loginUser?.userName)

        onChatMessage(fragment, msg)
    }

    override fun onError(i: Int, s: String?) {
    }
}
