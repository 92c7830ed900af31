/*
 * Declares a listener with two no-argument callbacks, onDismiss and onConfirm.
 */
package com.lorreto.chat.module.live.keyboard

interface LiveActionListener {

    fun onDismiss()

    fun onConfirm()
}
