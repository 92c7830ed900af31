/*
 * Callback that receives a possibly null Outcome carrying a String result.
 */
package com.lorreto.chat.module.billing.bi.iab.callback

import com.lorreto.chat.module.billing.bi.iab.model.Outcome

interface TokenCallback {
    fun onTokenResult(outcome: Outcome<String>?)
}
