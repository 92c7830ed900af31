package com.lorreto.chat.module.billing.bi.iab.callback

import com.android.billingclient.api.u3034
import com.lorreto.chat.module.billing.bi.iab.model.Outcome

/**
 * Subscription details, keyed by string, arrive in a nullable outcome.
 */
interface SubsDetailsListener {
    fun onDetailsResult(outcome: Outcome<Map<String, u3034>>?)
}
