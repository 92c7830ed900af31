package com.lorreto.chat.widget.player

/**
 * ExoMediaPlayer calls these from player callbacks, which run on the main looper it creates the
 * player with.
 */
interface VideoPlayer {
    interface OnPreparedListener {
        /**
         * Called when the player is ready to start
         */
        fun onPrepared(player: VideoPlayer)
    }

    interface OnCompletionListener {
        /**
         * Called when the player is end
         */
        fun onCompletion(player: VideoPlayer)
    }

    interface OnErrorListener {
        /**
         * Called when the player error
         */
        fun onError(player: VideoPlayer, reason: String?)
    }
}
