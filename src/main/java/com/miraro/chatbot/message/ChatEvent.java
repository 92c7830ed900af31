package com.miraro.chatbot.message;

import java.util.HashMap;

/**
 * Tells the server up to which message time the user has read the conversation, so that its
 * unread count for this user starts after it.
 */
public final class ChatEvent extends BaseChatMessage {
    public ChatEvent(String timeStamp) {
        params = new HashMap<String, Object>();
        params.put("timeStamp", timeStamp);
        command = "chat.read";
    }
}
