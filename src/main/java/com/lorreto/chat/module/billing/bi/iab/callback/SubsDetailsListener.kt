/*
 * Callback that receives a possibly null Outcome whose data maps string keys to
 * PurchaseHistoryRecord entries.
 */
package com.lorreto.chat.module.billing.bi.iab.callback

import com.android.billingclient.api.PurchaseHistoryRecord
import com.lorreto.chat.module.billing.bi.iab.model.Outcome

interface SubsDetailsListener {
    fun onDetailsResult(outcome: Outcome<Map<String, PurchaseHistoryRecord>>?)
}
