package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

/**
 * Plays one voice message at a time. The callback of a clip gets true when it played to its end
 * and false when it failed or was stopped.
 */
public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();

    private MediaPlayer player;
    private PlayCallback callback;

    public interface PlayCallback {
        void onCompleted(Boolean success);
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Stops whatever plays and plays the file at `path`. */
    public synchronized void play(String path, PlayCallback callback) {
        stop();
        this.callback = callback;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(mp -> finish(mp, true));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                finish(mp, false);
                return true;
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            finish(mediaPlayer, false);
        }
    }

    public synchronized void stop() {
        if (player != null) {
            finish(player, false);
        }
    }

    private synchronized void finish(MediaPlayer mediaPlayer, boolean success) {
        if (mediaPlayer != player) {
            return;
        }
        PlayCallback done = callback;
        player = null;
        callback = null;
        mediaPlayer.release();
        if (done != null) {
            done.onCompleted(success);
        }
    }
}
