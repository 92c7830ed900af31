/*
 * Plays one audio Uri at a time through a single shared MediaPlayer and reports its progress to an
 * optional PlaybackListener. play() tears down any earlier player and prepares the new one
 * asynchronously. The PlayerListener callbacks then start playback and update the shared state,
 * currentUri and listener fields. stop() notifies the listener and then calls release(), which
 * frees the player and clears that state without notifying anyone.
 */
package com.lorreto.chat.util

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

object AudioPlayer {

    // Playback state code, set by the player callbacks
    private var state = 0
    private var currentUri: Uri? = null
    private var listener: PlaybackListener? = null
    private var player: MediaPlayer? = null

    /**
     * Any earlier listener gets onStop for its uri before it is replaced. Playback only begins
     * later, in onPrepared. With repeating left true, the player loops, so onCompletion is not
     * delivered for each pass.
     */
    fun play(context: Context, uri: Uri, listener: PlaybackListener? = null, repeating: Boolean = true) {
        run {
            if (currentUri != null && this.listener != null)
                this.listener!!.onStop(currentUri!!)
        }
        // The old player's callbacks are detached first, so they cannot reach the new listener
        // assigned below.
        releasePlayer() // Release audio player
        this.listener = listener
        currentUri = uri
        var mediaPlayer: MediaPlayer? = null
        try {
            val mediaPlayerListener = PlayerListener(uri)
            mediaPlayer = MediaPlayer()
            with(mediaPlayer) {
                setDataSource(context, uri)
                isLooping = repeating
                setOnCompletionListener(mediaPlayerListener)
                setOnErrorListener(mediaPlayerListener)
                setOnBufferingUpdateListener(mediaPlayerListener)
                setOnPreparedListener(mediaPlayerListener)
                prepareAsync()
            }
            player = mediaPlayer
        } catch (e: Exception) {
            mediaPlayer?.release()
            player = null
            currentUri = null
        }
    }

    fun stop() {
        if (currentUri != null && listener != null)
            listener!!.onStop(currentUri!!)
        release()
    }

    fun release() {
        releasePlayer() // Release audio player
        resetState() // Reset audio state
    }

    private fun releasePlayer() {
        try {
            player?.run {
                setOnCompletionListener(null)
                setOnErrorListener(null)
                setOnBufferingUpdateListener(null)
                setOnPreparedListener(null)
                // stop() throws IllegalStateException when the player was never prepared or
                // started; swallowing it lets reset and release still run.
                try { stop() } catch (e: IllegalStateException) { }
                reset()
                release()
            }
        } catch (e: Exception) {
            player = null
        }
    }

    private fun resetState(){
        state = 0
        currentUri = null
        listener = null
    }

    interface PlaybackListener {
        fun onStart(uri: Uri)
        fun onComplete(uri: Uri)
        fun onStop(uri: Uri)
    }

    private class PlayerListener internal constructor(private val playingUri: Uri) : MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {

        override fun onCompletion(mediaPlayer: MediaPlayer) {
            state = 8
            listener?.onComplete(playingUri)
        }

        /**
         * Returning true marks the error as handled, so MediaPlayer does not follow it with an
         * onCompletion call.
         */
        override fun onError(mediaPlayer: MediaPlayer, i: Int, i1: Int): Boolean {
            state = 10
            listener?.onStop(playingUri)
            return true
        }

        override fun onBufferingUpdate(mediaPlayer: MediaPlayer, i: Int) {}

        override fun onPrepared(mediaPlayer: MediaPlayer) {
            state = 4
            if (player == null) return
            listener?.onStart(playingUri)
            if (player != null) player!!.start()
            state = 5
        }
    }

}
