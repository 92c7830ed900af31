package com.miraro.chatbot.conversation;

/**
 * Whether the support server has answered the init request, so that a conversation with an agent
 * can be offered.
 */
public class ChatSession {
    public static boolean ready = false;

    private ChatSession() {
    }
}
