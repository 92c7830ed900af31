/*
 * Prints each received message string to standard output.
 */
package com.miraro.chatbot.listener;

public class ConsoleMessageCallback implements MessageCallback {
    @Override
    public void onMessage(String message) {
        System.out.println(message);
    }
}
