/*
 * Callback that receives a possibly null Outcome whose data maps string keys to Purchase objects.
 */
package com.lorreto.chat.module.billing.bi.iab.callback

import com.android.billingclient.api.Purchase
import com.lorreto.chat.module.billing.bi.iab.model.Outcome

interface ProductDetailsListener {
    fun onDetailsResult(outcome: Outcome<Map<String, Purchase>>?)
}
