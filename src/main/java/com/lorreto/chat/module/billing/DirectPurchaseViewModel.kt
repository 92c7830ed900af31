/*
 * Flattens the loaded SKU groups into one list for the screen, ignoring the group keys; a null map
 * leaves processing and the list unchanged.
 */
package com.lorreto.chat.module.billing

import com.lorreto.chat.module.billing.bi.SkuItem

class DirectPurchaseViewModel : BillingViewModel() {
    override fun onSkuListLoaded(skuMap: Map<Int, List<SkuItem>>?) {
        if (skuMap != null) {
            processing.setValue(false)
            val totalItems: MutableList<SkuItem> = mutableListOf()
            for ((_, value) in skuMap.entries) {
                totalItems.addAll(value!!)
            }

            skuItems.setValue(totalItems)
        }
    }
}
