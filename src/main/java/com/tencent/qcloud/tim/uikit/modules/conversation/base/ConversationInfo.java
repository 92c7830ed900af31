/*
 * Snapshot of one IM conversation, taken in the constructor: shown name, unread count, last
 * message converted to a chat row, and face URL. The values do not follow later changes to the
 * conversation.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.u3029;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the kit's conversation list, read from an IM conversation.
 */
public class ConversationInfo {
    private final String title;
    private final int unRead;
    private final MessageInfo lastMessage;
    private final List<Object> iconUrlList = new ArrayList<>();

    public ConversationInfo(V2TIMConversation conversation) {
        title = conversation.getShowName();
        unRead = conversation.getUnreadCount();
        // Null when there is no last message, and also when u3029.fromTimMessage returns null for
        // a message the chat does not show.
        lastMessage = conversation.getLastMessage() == null ? null : u3029.fromTimMessage(conversation.getLastMessage());
        // A missing face URL leaves the list empty, which ConversationIconView shows as no image.
        if (conversation.getFaceUrl() != null) {
            iconUrlList.add(conversation.getFaceUrl());
        }
    }

    public String getTitle() {
        return title;
    }

    public int getUnRead() {
        return unRead;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    /** One-to-one conversations are never pinned. */
    public boolean isTop() {
        return false;
    }

    /** One-to-one conversations have no @-mentions. */
    public String getAtInfoText() {
        return "";
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Object> getIconUrlList() {
        return iconUrlList;
    }
}
