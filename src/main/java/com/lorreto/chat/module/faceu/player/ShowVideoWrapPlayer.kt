/*
 * Wraps the video view as a player that takes a url and a LivePlayProListener, plays muted, and
 * forwards prepared, completion and error events to that listener. play stores the listener,
 * registers this view for the three player callbacks, then sets the path and starts; stop
 * unregisters them and releases. The slide methods shift the parent view off to the left and back.
 */
package com.lorreto.chat.module.faceu.player

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.widget.player.ExoVideoView
import com.lorreto.chat.widget.player.VideoPlayer

/**
 * file: com.lorreto.chat.module.faceu.player.ShowVideoWrapPlayer
 * desc: Faceu视频播放器支持动画
 */
class ShowVideoWrapPlayer : ExoVideoView, LivePlayerView,
    VideoPlayer.OnErrorListener, VideoPlayer.OnPreparedListener, VideoPlayer.OnCompletionListener {

    var livePlayProListener: LivePlayProListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setListener(listener: LivePlayProListener?) {
        livePlayProListener = listener
    }

    /**
     * Unhooks the three callbacks and drops the listener, so play must register them again before
     * the next use.
     */
    override fun stop() {
        setOnPreparedListener(null)
        setOnCompletionListener(null)
        setOnErrorListener(null)
        release()
        livePlayProListener = null
    }

    /**
     * Each player callback logs, then forwards to the listener only if one is set.
     */
    override fun onCompletion(mediaPlayer: VideoPlayer) {
        AppLog.Logger.debug(
            "ShowVideoWrapPlayer",
            "onCompletion"
        )
        if (livePlayProListener != null) {
            livePlayProListener!!.onCompletion()
        }
    }

    override fun onError(mediaPlayer: VideoPlayer, message: String?) {
        AppLog.Logger.debug(
            "ShowVideoWrapPlayer",
            "onError",
        )
        if (livePlayProListener != null) {
            livePlayProListener!!.onError(message)
        }
    }

    override fun onPrepared(mediaPlayer: VideoPlayer ) {
        AppLog.Logger.debug(
            "ShowVideoWrapPlayer",
            "onPrepared"
        )
        if (livePlayProListener != null) {
            livePlayProListener!!.onPrepared()
        }
    }

    override fun play(url: String?, listener: LivePlayProListener?) {
        AppLog.Logger.debug("ShowVideoWrapPlayer", "play url is %s", url)
        // The listener is stored before the url check, so an empty or null url is reported to it
        // as an error.
        livePlayProListener = listener
        if (TextUtils.isEmpty(url)) {
            livePlayProListener?.onError("url is error")
            return
        }
        //初始化展示布局
        setResizeMode(4)
        createPlayer()
        setOnCompletionListener(this)
        setOnPreparedListener(this)
        setOnErrorListener(this)
        setVideoPath(url)
        play()
        setMute(true)
    }

    fun slideInParent() {
        if (parent is ViewGroup) {
            val parent = parent as ViewGroup
            parent.setTranslationX(0f)
        }
    }

    fun stopPlayback() {
        // Unlike stop, leaves the registered callbacks and the external listener attached.
        suspend()
    }


    fun slideOutParent() {
        if (getParent() is ViewGroup) {
            // Shifts the parent left by its right edge: a parent spanning 0 to 1080 moves by
            // -1080, so its right edge meets the container's left edge; slideInParent sets the
            // shift back to 0.
            val parent = getParent() as ViewGroup
            parent.setTranslationX((-parent.getRight()).toFloat())
        }
    }
}
