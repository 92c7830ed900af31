package com.lorreto.chat.module.billing.bi.iab.callback

import com.android.billingclient.api.u3027
import com.lorreto.chat.module.billing.bi.iab.model.Outcome

/**
 * In-app product details, keyed by string, arrive in a nullable outcome.
 */
interface InAppDetailsListener {
    fun onDetailsResult(outcome: Outcome<Map<String, u3027>>?)
}
