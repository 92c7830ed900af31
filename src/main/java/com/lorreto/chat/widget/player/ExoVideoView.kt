/*
 * Provides a PlayerView, with its controller hidden, that owns at most one ExoMediaPlayer and
 * gives callers a simple play, pause, mute and loop API. createPlayer must run first: every other
 * method, the listener setters included, does nothing while mediaPlayer is null. setVideoPath
 * picks a media source from the URL's inferred content type, wraps it for looping when asked, and
 * prepares the player. release tears the player down and clears mediaPlayer, so createPlayer has
 * to be called again before reuse.
 */
package com.lorreto.chat.widget.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util

/**
 * Play videos using Google exo media player.
 */
open class ExoVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PlayerView(context, attrs) {
    /**
     * Declared as the interface, but every method casts it to ExoMediaPlayer to reach the player.
     */
    var mediaPlayer: VideoPlayer? = null
    /**
     * Calling it again while a player exists keeps the existing one.
     */
    fun createPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = ExoMediaPlayer(context, this)
        }
    }

    /**
     * Clearing playWhenReady keeps the position and buffered data, so play resumes from the same
     * point.
     */
    fun pause() {
        if (mediaPlayer != null) {
            val player: SimpleExoPlayer? = (mediaPlayer as ExoMediaPlayer?)?.player
            if (player != null) {
                player.playWhenReady = false
            }
        }
    }

    /**
     * Does the same as pause: playback stops and the player stays prepared.
     */
    fun suspend() {
        if (mediaPlayer != null) {
            val player: SimpleExoPlayer? = (mediaPlayer as ExoMediaPlayer).player
            if (player != null) {
                player.playWhenReady = false
            }
        }
    }

    /**
     * Must follow createPlayer; with no player this only returns without preparing anything.
     */
    fun setVideoPath(videoUrl: String?) {
        val exoMediaPlayer: ExoMediaPlayer? = mediaPlayer as ExoMediaPlayer?
        var videoSource: MediaSource? = null
        val player: SimpleExoPlayer? = exoMediaPlayer?.player
        if (mediaPlayer != null) {
            if (exoMediaPlayer != null) {
                exoMediaPlayer.videoUrl = videoUrl
            }
            // Uri.parse throws for a null URL, so a null path fails here once a player exists.
            val uri = Uri.parse(videoUrl)
            // The type is inferred from the URL's file extension; for example ".m3u8" selects HLS,
            // ".mpd" selects DASH, and an unmatched extension falls through to the progressive
            // source.
            when (Util.inferContentType(uri)) {
                C.TYPE_DASH -> videoSource = DashMediaSource.Factory(ExoMediaPlayer.DATA_SOURCE_FACTORY)
                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                    .setCompositeSequenceableLoaderFactory(DefaultCompositeSequenceableLoaderFactory())
                    .setManifestParser(DashManifestParser())
                    .createMediaSource(uri)
                C.TYPE_SS -> videoSource = SsMediaSource.Factory(ExoMediaPlayer.DATA_SOURCE_FACTORY)
                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                    .setCompositeSequenceableLoaderFactory(DefaultCompositeSequenceableLoaderFactory())
                    .setManifestParser(SsManifestParser())
                    .createMediaSource(uri)
                C.TYPE_HLS -> videoSource =
                    HlsMediaSource.Factory(ExoMediaPlayer.DATA_SOURCE_FACTORY)
                        .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                        .setCompositeSequenceableLoaderFactory(DefaultCompositeSequenceableLoaderFactory())
                        .setPlaylistParserFactory(DefaultHlsPlaylistParserFactory())
                        .createMediaSource(uri)
                C.TYPE_OTHER -> videoSource =
                    ProgressiveMediaSource.Factory(ExoMediaPlayer.DATA_SOURCE_FACTORY)
                        .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                        .createMediaSource(uri)
            }
        }
        // LoopingMediaSource without a count repeats the source without end, so STATE_ENDED and
        // onCompletion are not reached while looping.
        if (exoMediaPlayer != null && exoMediaPlayer.looping && videoSource != null) {
            videoSource = LoopingMediaSource(videoSource)
        }
        if (videoSource != null && player != null) {
            // resetPosition true starts the new source from its beginning, and resetState false
            // keeps the player's other state.
            player.prepare(videoSource, true, false)
        }
    }

    /**
     * Returns 0 with no player; while the length is unknown ExoPlayer reports C.TIME_UNSET, a
     * negative value, instead.
     */
    val duration: Long
        get() {
            var duration: Long = 0
            if (mediaPlayer != null) {
                duration = (mediaPlayer as ExoMediaPlayer).player?.duration ?: 0
            }
            return duration
        }
    val currentPosition: Long
        get() {
            var currentPosition: Long = 0
            if (mediaPlayer != null) {
                currentPosition = (mediaPlayer as ExoMediaPlayer).player?.currentPosition ?: 0
            }
            return currentPosition
        }

    /**
     * Listeners are removed before stop and release so that no callback reaches the old listeners
     * during teardown.
     */
    fun release() {
        if (mediaPlayer != null) {
            val exoMediaPlayer = mediaPlayer as ExoMediaPlayer
            val player = exoMediaPlayer.player
            if (player != null) {
                player.removeListener(exoMediaPlayer.playerEventListener)
                player.removeVideoListener(exoMediaPlayer.videoListener)
                player.removeAnalyticsListener(exoMediaPlayer.analyticsListener)
                player.stop(true)
                player.release()
            }
            exoMediaPlayer.player = null
            exoMediaPlayer.looping = false
            mediaPlayer = null
        }
    }

    /**
     * Acts only when the player is already READY; before that it does nothing, whereas play starts
     * as soon as buffering allows.
     */
    fun start() {
        if (mediaPlayer != null) {
            val exoMediaPlayer = mediaPlayer as ExoMediaPlayer
            if (exoMediaPlayer.player?.playbackState == Player.STATE_READY) {
                exoMediaPlayer.player?.playWhenReady = true
            }
        }
    }

    fun setLooping(looping: Boolean) {
        if (mediaPlayer != null) {
            (mediaPlayer as ExoMediaPlayer).looping = looping
        }
    }

    /**
     * Each mute overwrites the saved volume with the current one, and unmute writes the saved
     * value back.
     */
    fun setMute(isMute: Boolean) {
        if (mediaPlayer != null) {
            val exoMediaPlayer = mediaPlayer as ExoMediaPlayer
            if (isMute) {
                val player = exoMediaPlayer.player
                exoMediaPlayer.volumeBeforeMute = player?.volume ?: 0f
                player?.volume = 0f
            } else {
                exoMediaPlayer.player?.volume = exoMediaPlayer.volumeBeforeMute
            }
        }
    }

    /**
     * Like the other two setters, this has no effect before createPlayer, so listeners must be set
     * after it.
     */
    fun setOnCompletionListener(listener: VideoPlayer.OnCompletionListener?) {
        if (mediaPlayer != null) {
            (mediaPlayer as ExoMediaPlayer).onCompletionListener = listener
        }
    }

    fun setOnErrorListener(listener: VideoPlayer.OnErrorListener?) {
        if (mediaPlayer != null) {
            (mediaPlayer as ExoMediaPlayer).onErrorListener = listener
        }
    }

    fun setOnPreparedListener(listener: VideoPlayer.OnPreparedListener?) {
        if (mediaPlayer != null) {
            (mediaPlayer as ExoMediaPlayer).mOnPreparedListener = listener
        }
    }

    /**
     * Records the start time that the state-change log uses to compute its duration.
     */
    fun play() {
        if (mediaPlayer != null) {
            val exoMediaPlayer: ExoMediaPlayer? = mediaPlayer as ExoMediaPlayer?
            if (exoMediaPlayer != null) {
                exoMediaPlayer.startTimeMillis = System.currentTimeMillis()
                exoMediaPlayer.player?.playWhenReady = true
            }
        }
    }

    init {
        // Hides the built-in playback controls so that playback is driven only through this
        // class's methods.
        setUseController(false)
    }
}
