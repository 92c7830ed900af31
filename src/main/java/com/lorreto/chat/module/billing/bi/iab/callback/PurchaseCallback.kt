/*
 * Two-method callback: onStart takes no data, and onResult carries a possibly null Outcome of any
 * data type.
 */
package com.lorreto.chat.module.billing.bi.iab.callback

import com.lorreto.chat.module.billing.bi.iab.model.Outcome

interface PurchaseCallback {
    fun onResult(outcome: Outcome<*>?)
    fun onStart()
}
