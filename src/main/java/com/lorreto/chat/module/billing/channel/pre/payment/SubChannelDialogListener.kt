/*
 * Listens to the confirm dialog shown after a payment link opens outside the app. It sends the
 * order id for server verification, and PayVerifyCallback then writes the outcome into the given
 * bundle and broadcasts it.
 */
package com.lorreto.chat.module.billing.channel.pre.payment

import android.os.Bundle
import android.view.View
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.model.billing.WebPayCreateOrderResponse
import com.lorreto.chat.module.ui.dialog.ActionPairDismissDialog.ActionPairDismissListener

/**
 * Both buttons verify the same order id with the same callback.
 */
class SubChannelDialogListener(
    private val response: WebPayCreateOrderResponse,
    private val bundle: Bundle
) : ActionPairDismissListener {
    /**
     * Each call builds a new PayVerifyCallback around the same bundle, so every call sends its own
     * verification request and later its own broadcast.
     */
    override fun onConfirm(v: View) {
        RemoteApiCalls.verifyWebPayOrder(
            response.orderId,
            PayVerifyCallback(bundle)
        )
    }

    override fun onCancel(v: View) {
        RemoteApiCalls.verifyWebPayOrder(
            response.orderId,
            PayVerifyCallback(bundle)
        )
    }
}
