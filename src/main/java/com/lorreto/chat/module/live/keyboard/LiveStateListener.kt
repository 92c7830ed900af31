/*
 * Single callback that reports a visibility flag, an enabled flag and an integer status together.
 */
package com.lorreto.chat.module.live.keyboard

interface LiveStateListener {

    fun onStatusChanged(visible: Boolean, enable: Boolean, status: Int)
}
