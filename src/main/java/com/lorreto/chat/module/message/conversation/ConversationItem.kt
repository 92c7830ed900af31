/*
 * Holds one row of the conversation list, built either from an IM SDK conversation or as a fixed
 * customer-service entry. The constructor is private, so the two companion factories are the only
 * way to get an instance. Most fields have private setters, so only those factories fill them;
 * showName, faceUrl, unreadCount and category stay writable for callers. equals and hashCode use
 * the same eleven fields, so equal items also hash alike.
 */
package com.lorreto.chat.module.message.conversation

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.Objects

class ConversationItem private constructor() {
    var conversationId: String? = null
        private set
    var showName: String? = null
    var faceUrl: String? = null
    var lastMessageSummary: String? = null
        private set
    var userId: String? = null
        private set
    private var msgId: String? = null
    private var lastMessage: V2TIMMessage? = null
    var lastTimestamp: Long = 0
        private set
    var unreadCount = 0
    var category = 0
    var type = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val item = other as ConversationItem
        return !(lastTimestamp != item.lastTimestamp || unreadCount != item.unreadCount || type != item.type || category != item.category || conversationId != item.conversationId || lastMessageSummary != item.lastMessageSummary || showName != item.showName || faceUrl != item.faceUrl || userId != item.userId || msgId != item.msgId || lastMessage != item.lastMessage)

    }

    override fun hashCode(): Int {
        return Objects.hash(conversationId, lastMessageSummary, showName, faceUrl, userId, msgId, lastMessage, lastTimestamp, unreadCount, type, category)
    }

    companion object {
        fun createCustomService(): ConversationItem {
            val instance = ConversationItem()
            instance.type = -100
            instance.conversationId = "CustomService"
            // Long.MAX_VALUE is above any real millisecond timestamp, so this entry ranks first
            // whenever items are ordered newest first by lastTimestamp.
            instance.lastTimestamp = Long.MAX_VALUE
            return instance
        }

        fun fromConversation(conversation: V2TIMConversation): ConversationItem? {
            // A conversation with no last message, or of any type other than one-to-one, yields
            // null, so callers must skip null results.
            if (conversation.lastMessage == null) return null
            if (conversation.type != V2TIMConversation.V2TIM_C2C) return null
            val instance = ConversationItem()
            instance.conversationId = conversation.conversationID
            instance.showName = conversation.showName
            instance.lastMessageSummary = MessageHelper.getMessageSummary(conversation.lastMessage)
            instance.faceUrl = conversation.faceUrl
            instance.lastMessage = conversation.lastMessage
            instance.userId = conversation.userID
            instance.msgId = conversation.lastMessage.msgID
            // V2TIMMessage 中的时间戳是秒
            instance.lastTimestamp = conversation.lastMessage.timestamp * 1000
            instance.unreadCount = conversation.unreadCount.toInt()
            instance.type = conversation.type
            return instance
        }
    }
}
