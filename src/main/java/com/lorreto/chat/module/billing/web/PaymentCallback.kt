/*
 * Lets a payment web page report its result and its end.
 */
package com.lorreto.chat.module.billing.web

interface PaymentCallback {
    fun onPaymentResult(success: Boolean)
    fun onPaymentFinished()
}
