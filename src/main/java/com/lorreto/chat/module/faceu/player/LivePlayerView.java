/*
 * Contract for starting playback of a named item with a listener, and stopping it.
 */
package com.lorreto.chat.module.faceu.player;

public interface LivePlayerView {
    void play(String name, LivePlayProListener callback);

    void stop();
}
