/*
 * Turns a server payment verification result into a result bundle and broadcasts it through
 * RechargeBroadcaster, with the same logic as PayVerifyCallback.
 */
package com.lorreto.chat.module.billing.channel.pre.payment

import android.os.Bundle
import com.lorreto.chat.data.model.billing.UserPayStatus
import com.lorreto.chat.module.billing.bi.RechargeBroadcaster
import com.lorreto.chat.module.callback.ResponseCallback

class PayVerifyCallbackCopy(private val bundle: Bundle) : ResponseCallback<UserPayStatus> {
    /**
     * A null response makes the non-null cast throw, so neither the bundle nor the broadcast is
     * touched.
     */
    override fun onResponse(any: UserPayStatus?) {
        onVerified(any as UserPayStatus)
    }

    /**
     * Writes pay_result, plus error_msg when unpaid, into the constructor's bundle and broadcasts
     * that same bundle with all its earlier keys.
     */
    fun onVerified(payVerifyResponse: UserPayStatus) {
        if (payVerifyResponse.payStatus) {
            bundle.putString("pay_result", "success")
        } else {
            bundle.putString("pay_result", "failed")
            bundle.putString("error_msg", "not pay")
        }
        RechargeBroadcaster.sendRechargeResult(bundle)
    }
}
