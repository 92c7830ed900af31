/*
 * Narrows the loaded SKU map to the first item of the FIRST_RECHARGE placement and publishes it as
 * a one-element list. A null map, a missing key or an empty list leaves skuItems unchanged.
 */
package com.lorreto.chat.module.home

import com.lorreto.chat.module.billing.BillingViewModel
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.bi.SkuPlacement

class FirstRechargeViewModel : BillingViewModel() {
    override fun onSkuListLoaded(skuItems: Map<Int, List<SkuItem>>?) {
        if (skuItems != null) {
            val items = skuItems[SkuPlacement.FIRST_RECHARGE.value]
            if (!items.isNullOrEmpty()) {
                val list: MutableList<SkuItem> = ArrayList()
                list.add(items[0])
                this.skuItems.value = list
            }
        }
    }
}
