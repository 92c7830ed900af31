/*
 * Builds the recharge dialog's list from loaded SKUs. It puts the first first-recharge item in
 * front while the reward countdown runs, then adds up to three coin-store items. For example, five
 * store items plus an active countdown give four rows. The list is published only when the store
 * list is non-empty.
 */
package com.lorreto.chat.module.billing.coin

import com.lorreto.chat.module.billing.BillingViewModel
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.bi.SkuPlacement
import com.lorreto.chat.module.helper.RewardCountdownManager

class LiveRechargeViewModel: BillingViewModel() {

    override fun onSkuListLoaded(skuItemMap: Map<Int, List<SkuItem>>?) {
        if (skuItemMap != null) {
            val offerItemList = skuItemMap[SkuPlacement.COINS_STORE.value]
            val firstItemList = skuItemMap[SkuPlacement.FIRST_RECHARGE.value]

            val skuItemList = ArrayList<SkuItem>()
            if (RewardCountdownManager.getInstance().isCountingDown && !firstItemList.isNullOrEmpty()) {
                skuItemList.add(firstItemList[0])
            }
            if (!offerItemList.isNullOrEmpty()) {
                // At most the first three store items are shown
                skuItemList.addAll(offerItemList.subList(0, minOf(3, offerItemList.size)))

                skuItems.value = skuItemList
            }
        }
    }
}
