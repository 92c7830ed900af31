package com.miraro.chatbot.data.callback;

/**
 * The host app's say on a network report: the dialog offering to send a slow ping or a traceroute
 * to support is shown only for hosts it accepts.
 */
public interface FaqListener {
    boolean shouldHandle(String host);
}
