/*
 * Once the player reports that it is prepared, turns looping off on the given ExoVideoView; the
 * player argument is ignored.
 */
package com.lorreto.chat.module.live.ui

import com.lorreto.chat.widget.player.ExoVideoView
import com.lorreto.chat.widget.player.VideoPlayer

class LoopDisablingPreparedListener(private val view: ExoVideoView) : VideoPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: VideoPlayer) {
        view.setLooping(false)
    }
}
