/*
 * Builds an ExoPlayer instance on the main looper, attaches it to the given PlayerView, and turns
 * its state changes and errors into the VideoPlayer listener callbacks. The owning view sets
 * videoUrl, startTimeMillis, looping and the three listeners, then reads player to prepare and
 * control playback, while the event listeners read those same fields when they fire. The companion
 * holds one DataSource.Factory that every media source built by ExoVideoView loads through. The
 * player, event and analytics listeners are registered in init, and ExoVideoView.release removes
 * them again before releasing the player.
 */
package com.lorreto.chat.widget.player

import android.content.Context
import android.os.Looper
import android.util.ArrayMap

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.video.VideoListener
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ResourceUtils

import java.io.IOException
import kotlin.math.abs

class ExoMediaPlayer(
    context: Context?,
    playerView: PlayerView,
) : VideoPlayer {
    /**
     * Set in init and cleared to null by ExoVideoView.release, so every reader goes through a safe
     * call or a null check.
     */
    var player: SimpleExoPlayer? = null
    /**
     * Read only when setVideoPath builds a source, so changing it takes effect on the next
     * setVideoPath call, not on the source already playing.
     */
    var looping = false
    /**
     * When any of these three listeners is null, the matching event is still logged but nothing is
     * called back.
     */
    var mOnPreparedListener: VideoPlayer.OnPreparedListener? = null
    var onCompletionListener: VideoPlayer.OnCompletionListener? = null
    var onErrorListener: VideoPlayer.OnErrorListener? = null
    /**
     * Set by ExoVideoView.play; while it is still 0, the logged duration is the whole epoch time
     * rather than elapsed playback time.
     */
    var startTimeMillis: Long = 0
    /**
     * Captured from the player at construction and again on each mute, then written back on
     * unmute.
     */
    var volumeBeforeMute = 0f
    /**
     * Used only as a field in the log maps.
     */
    var videoUrl: String? = null

    val playerEventListener: Player.EventListener = object : Player.EventListener {
        
        override fun onPositionDiscontinuity(reason: Int) {
            AppLog.Logger.debug("ExoMediaPlayer", "onPositionDiscontinuity%s", reason)
        }

        // The callback fires when either playWhenReady or the state changes, so onPrepared runs on
        // every call made while READY, including the one caused by play() setting playWhenReady to
        // true.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            var stateString = ""
            when (playbackState) {
                Player.STATE_IDLE -> stateString = "STATE_IDLE"
                Player.STATE_BUFFERING -> stateString = "STATE_BUFFERING"
                Player.STATE_READY -> {
                    stateString = "STATE_READY"
                    mOnPreparedListener?.onPrepared(this@ExoMediaPlayer)
                }

                Player.STATE_ENDED -> {
                    stateString = "STATE_ENDED"
                    onCompletionListener?.onCompletion(this@ExoMediaPlayer)
                }
                else -> {}
            }
            // Example: startTimeMillis 1000 and a current time of 4500 log a duration of 3500 ms;
            // abs keeps it positive even if the clock moved backwards.
            val map = ArrayMap<String, Any?>()
            map["video_url"] = videoUrl
            map["state:"] = stateString
            map["playWhenReady"] = playWhenReady
            map["url:"] = videoUrl
            map["duration"] = abs(System.currentTimeMillis() - startTimeMillis)

            AppLog.Logger.log("ExoMediaPlayer", "onPlayerStateChanged: $map")
        }

        // Each typed exception accessor is read only in the branch whose error.type matches it;
        // any other type logs just the URL and does not call onErrorListener.
        override fun onPlayerError(error: ExoPlaybackException) {
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["video_url"] = videoUrl
            map["url"] = videoUrl
            when (error.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    onErrorListener?.onError(
                        this@ExoMediaPlayer,
                        error.sourceException.message
                    )
                    map["type"] = "TYPE_SOURCE"
                    map["error_reason"] = error.sourceException.message
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    onErrorListener?.onError(
                        this@ExoMediaPlayer,
                        error.rendererException.message
                    )
                    map["type"] = "TYPE_RENDERER"
                    map["error_reason"] = error.rendererException.message
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    onErrorListener?.onError(
                        this@ExoMediaPlayer,
                        error.unexpectedException.message
                    )
                    map["type"] = "TYPE_UNEXPECTED"
                    map["error_reason"] = error.unexpectedException.message
                }
                else -> {}
            }
            AppLog.Logger.log("ExoMediaPlayer", "onPlayerError: $map")
        }
    }
    val videoListener: VideoListener = object : VideoListener {
    }

    /**
     * Only logs the load lifecycle of each chunk or manifest; it changes no player state.
     */
    val analyticsListener: AnalyticsListener =
        object : AnalyticsListener {
            override fun onLoadStarted(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
            ) {
                AppLog.Logger.log(
                    "ExoMediaPlayer",
                    "onLoadStarted --> formatEventInfo:" + formatLoadEventInfo(loadEventInfo) + ",formatMediaLoadData:" + formatMediaLoadData(
                        mediaLoadData
                    )
                )
            }

            override fun onLoadCompleted(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
            ) {
                AppLog.Logger.log(
                    "ExoMediaPlayer",
                    "onLoadCompleted --> formatEventInfo:" + formatLoadEventInfo(
                        loadEventInfo
                    ) + ",formatMediaLoadData:" + formatMediaLoadData(mediaLoadData)
                )
            }

            override fun onLoadCanceled(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
            ) {
                AppLog.Logger.log(
                    "ExoMediaPlayer",
                    "onLoadCanceled --> formatEventInfo:" + formatLoadEventInfo(
                        loadEventInfo
                    ) + ",formatMediaLoadData:" + formatMediaLoadData(mediaLoadData)
                )
            }

            override fun onLoadError(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
                error: IOException,
                wasCanceled: Boolean,
            ) {
                AppLog.Logger.log(
                    "ExoMediaPlayer",
                    "onLoadError --> formatEventInfo:" + formatLoadEventInfo(
                        loadEventInfo
                    ) + ",formatMediaLoadData:" + formatMediaLoadData(mediaLoadData)
                            + ",errorMsg:" + error.message
                )
            }

            // Builds one log fragment holding bytes loaded, the requested DataSpec and the load
            // time in milliseconds, with a fixed text for a null argument.
            fun formatLoadEventInfo(loadEventInfo: LoadEventInfo?): String {
                return if (loadEventInfo == null) {
                    "loadEventInfo is null"
                } else " loadInfo byteLoaded: " + loadEventInfo.bytesLoaded +
                        " DataSpec: " + loadEventInfo.dataSpec.toString() +
                        " loadDuration: " + loadEventInfo.loadDurationMs
            }

            // A missing trackFormat, as for manifest loads, prints "no format" instead of null.
            fun formatMediaLoadData(mediaLoadData: MediaLoadData?): String {
                return (if (mediaLoadData == null) {
                    "mediaLoadData is null"
                } else {
                    (" MediaLoadData dataType: " + mediaLoadData.dataType
                            + " Format: " + (mediaLoadData.trackFormat?.toString() ?: "no format")
                            + " mediaStartTimeMs： " + mediaLoadData.mediaStartTimeMs
                            + " mediaEndTimeMs: " + mediaLoadData.mediaEndTimeMs)
                })
            }
        }

    companion object {
        val DATA_SOURCE_FACTORY: DataSource.Factory

        /**
         * Runs on first use of the companion, so AppState must already hold the application
         * context by then.
         */
        init {
            DATA_SOURCE_FACTORY = DefaultDataSourceFactory(
                AppState.getAppContext(),
                ChatUtils.getUserAgent(
                    AppState.getAppContext() as Context, ResourceUtils.getString(R.string.app_name)
                )
            )
        }
    }

    init {
        // A null context throws a NullPointerException here, before any player is created.
        val trackSelector = DefaultTrackSelector(context!!)
        val renderersFactory = DefaultRenderersFactory(context)
        val loadControl = DefaultLoadControl()
        // Using the main looper means player callbacks arrive on the main thread and calls to the
        // player are made from that thread.
        val mainLooper = Looper.getMainLooper()
        player = SimpleExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setLooper(mainLooper)
            .build()
        // Keeps prepare from starting playback by itself; play or start sets it to true later.
        player?.playWhenReady = false
        player?.addListener(playerEventListener)

        player?.addVideoListener(videoListener)

        player?.addAnalyticsListener(analyticsListener)
        // Seeds the saved volume so that an unmute without an earlier mute restores the player's
        // starting volume.
        volumeBeforeMute = player?.volume ?: 0f

        // Binding the player to the view is what makes its video show on screen.
        playerView.player = player
    }


}
