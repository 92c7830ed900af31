/*
 * Declares the callbacks a billing component uses to report its results to the UI: purchase
 * failure or server verification, consumption, loaded purchases and SKU lists, updates to single
 * SKUs, connection readiness, and restore progress.
 */
package com.lorreto.chat.module.billing.bi

import com.android.billingclient.api.Purchase
import com.lorreto.chat.data.model.billing.iab.IABVerifyResponse
import com.lorreto.chat.module.billing.bi.iab.model.Outcome
import com.lorreto.chat.module.billing.bi.iab.model.SkuType

interface BillingListener {
    fun onPurchaseFailed(billingResult: Outcome<*>?)

    fun onPurchaseVerified(verifyResponse: IABVerifyResponse?,
                           isSuccess: Boolean, skuType: SkuType?, p: Purchase?)

    fun onConsumeResult(billingResult: Outcome<String>)

    fun onPurchasesLoaded(billingResult: Outcome<Map<String, Purchase>>)

    /**
     * The SKU map is keyed by an Int group, and each group holds a list of SkuItem, so callers may
     * get null or an empty group.
     */
    fun onSkuListLoaded(skuItems: Map<Int, List<SkuItem>>?)

    fun onSkuItemUpdated(skuItem: SkuItem)

    fun onConnectionChanged(isReady: Boolean)

    fun onRestoreStateChanged(isRestoring: Boolean)
}
