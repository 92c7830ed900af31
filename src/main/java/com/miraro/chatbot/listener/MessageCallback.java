/*
 * Receives message strings; ConsoleMessageCallback implements it by printing them.
 */
package com.miraro.chatbot.listener;

public interface MessageCallback {
    void onMessage(String message);
}
