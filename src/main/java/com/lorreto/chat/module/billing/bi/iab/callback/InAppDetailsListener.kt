/*
 * Callback that receives a possibly null Outcome whose data maps string keys to SkuDetails.
 */
package com.lorreto.chat.module.billing.bi.iab.callback

import com.android.billingclient.api.SkuDetails
import com.lorreto.chat.module.billing.bi.iab.model.Outcome

interface InAppDetailsListener {
    fun onDetailsResult(outcome: Outcome<Map<String, SkuDetails>>?)
}
