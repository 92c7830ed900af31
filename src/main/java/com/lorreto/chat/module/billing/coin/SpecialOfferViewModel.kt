/*
 * Orders SKUs for a special-offer list and clears the processing flag as soon as a map arrives.
 * While the countdown runs, the first first-recharge item leads the list. Each store item with
 * discount -1 is inserted at the slot just after it, and all others are appended. For example,
 * with F leading and store items A(-1), B, C(-1), the steps give [F,A], then [F,A,B], then
 * [F,C,A,B]. Each later -1 item therefore goes ahead of the earlier ones.
 */
package com.lorreto.chat.module.billing.coin

import com.lorreto.chat.module.billing.BillingViewModel
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.bi.SkuPlacement
import com.lorreto.chat.module.helper.RewardCountdownManager

class SpecialOfferViewModel : BillingViewModel() {

    override fun onSkuListLoaded(skuItemMap: Map<Int, List<SkuItem>>?) {
        if (skuItemMap != null) {
            processing.value = false

            val offerItemList = skuItemMap[SkuPlacement.COINS_STORE.value]
            val firstItemList = skuItemMap[SkuPlacement.FIRST_RECHARGE.value]

            val skuItemList = ArrayList<SkuItem>()

            var startIndex = 0
            if (RewardCountdownManager.getInstance().isCountingDown && !firstItemList.isNullOrEmpty()) {
                skuItemList.add(firstItemList[0])
                startIndex = 1
            }

            if (!offerItemList.isNullOrEmpty()) {
                for (item in offerItemList) {
                    if (item.discount == -1f) {
                        skuItemList.add(startIndex, item)
                    } else {
                        skuItemList.add(item)
                    }
                }

                skuItems.value = skuItemList
            }
        }
    }
}
