/*
 * Callback contract through which a player reports preparation, completion and playback errors.
 */
package com.lorreto.chat.module.faceu.player

interface LivePlayProListener {
    fun onPrepared()
    fun onCompletion()
    fun onError(errorMessage: String?)
}
