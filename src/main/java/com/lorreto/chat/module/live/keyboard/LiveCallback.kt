/*
 * Groups seven no-argument call event callbacks; none has a default body, so implementers must
 * override every one.
 */
package com.lorreto.chat.module.live.keyboard

/**
 *Describe:通话回调
 */
interface LiveCallback {

    //接听电话
    fun onAccept()

    //拒绝电话
    fun onReject()

    //超时
    fun onTimeout()

    fun onConnected()

    fun onCancel()

    fun onError()

    //挂断
    fun onHangUp()
}
