/*
 * Callbacks passed to ChannelStrategy.startPay to mark the start and finish of a payment.
 */
package com.lorreto.chat.module.billing.channel.pre

interface PayChannelListener {
    fun onStart()

    fun onFinish()
}
