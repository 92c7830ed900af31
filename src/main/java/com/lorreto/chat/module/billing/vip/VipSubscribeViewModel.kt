/*
 * Supplies data for the VIP subscription screen: a fixed set of privilege pages, a free-trial
 * check per SKU, and the list of plan display items that it publishes through privilegesLiveData.
 * The base billing model calls onSkuListLoaded when SKUs arrive, and only the subscribe
 * placement's list is used from that map. isTrialEligible reads the purchases held by
 * billingManager and the SKU details cached in BillingRestore. For accounts that are not lifetime
 * VIP, the purchases found on the SKUs decide which plans are marked recommended.
 */
package com.lorreto.chat.module.billing.vip

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.lorreto.chat.R
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.module.billing.BillingViewModel
import com.lorreto.chat.module.billing.bi.BillingRestore
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.bi.SkuPlacement
import com.lorreto.chat.module.billing.vip.plans.SkuDisplayItem
import java.util.ArrayList

class VipSubscribeViewModel : BillingViewModel() {
    val privilegesLiveData = MutableLiveData<List<SkuDisplayItem>>()
    /**
     * This list and pageTags are filled together, so each tag sits at the same index as its
     * privilege.
     */
    private val privileges: MutableList<VipPrivilege> = ArrayList()
    val pageTags: MutableList<String> = ArrayList()

    /**
     * The two lists are filled only on the first call, while privileges is still empty, so the
     * five tags and five privileges are added once. Later calls return the same mutable list.
     */
    fun getPrivileges(): List<VipPrivilege> {
        if (privileges.isEmpty()) {
            pageTags.add("video")
            pageTags.add("message")
            pageTags.add("logo")
            pageTags.add("oncam")
            pageTags.add("onshow")
            privileges.add(
                VipPrivilege(
                    R.string.ks,
                    R.string.a_,
                    R.drawable.a0u
                )
            )
            privileges.add(
                VipPrivilege(
                    R.string.g7,
                    R.string.a_,
                    R.drawable.a0l
                )
            )
            privileges.add(
                VipPrivilege(
                    R.string.kq,
                    R.string.a_,
                    R.drawable.a0k
                )
            )
            privileges.add(
                VipPrivilege(
                    R.string.h7,
                    R.string.a_,
                    R.drawable.a0m
                )
            )
            privileges.add(
                VipPrivilege(
                    R.string.ni,
                    R.string.a_,
                    R.drawable.a0n
                )
            )
        }
        return privileges
    }

    /**
     * Whether the given SKU can be offered with its free trial.
     */
    fun isTrialEligible(skuItem: SkuItem?): Boolean {
        // Without a billing manager or a SKU, no trial is offered.
        if (billingManager == null || skuItem == null) {
            return false
        }
        val probationDays = skuItem.freeTrialPeriod
        val isProbation = skuItem.isProbation
        // This map is keyed by product id. When it is null, the result below is false even if
        // every other condition holds.
        val skuDetailList = BillingRestore.instance.skuDetails
        // A trial needs the SKU flagged for probation and a non-empty trial period; anything else
        // falls through to false.
        if (isProbation && !TextUtils.isEmpty(probationDays)) {
            // 已经订阅过了。
            val purchase = billingManager?.purchases?.get(skuItem.productId)
            if (purchase != null) {
                return false
            }
            // SKU 详情为空或不含该商品时才可试用。
            return skuDetailList != null && (skuDetailList.isEmpty() || skuDetailList[skuItem.productId] == null)
        }
        return false
    }

    /**
     * If the subscribe placement has no SKUs, nothing is published, so observers keep the previous
     * list.
     */
    override fun onSkuListLoaded(skuItemListMap: Map<Int, List<SkuItem>>?) {
        val skuItems = skuItemListMap?.get(SkuPlacement.SUBSCRIBE.value)
        if (skuItems == null || skuItems.isEmpty()) {
            return
        }
        val items: MutableList<SkuDisplayItem> = ArrayList<SkuDisplayItem>()
        // Lifetime VIP accounts see only active SKUs, and none of them is recommended.
        if (AccountManager.instance.isLifetimeVip) {
            for (skuItem in skuItems) {
                if (skuItem.isActive) {
                    items.add(
                        SkuDisplayItem(
                            skuItem,
                            false
                        )
                    )
                }
            }
            privilegesLiveData.setValue(items)
        } else {
            // monthly starts at -1, so with no purchases every SKU whose months is 0 or more
            // counts as recommended below.
            var monthly = -1
            var currentSkuItem: SkuItem? = null
            // The scan runs from the last SKU to the first and stops at the first PURCHASED SKU
            // that beats the running maximum. Example: a pending 12-month purchase at index 3 sets
            // monthly to 12. A purchased 1-month SKU at index 0 is then skipped because 1 is not
            // more than 12, so currentSkuItem stays null.
            var i = skuItems.size - 1
            while (i >= 0) {
                val purchase = skuItems[i].purchase
                if (purchase != null) {
                    val months = skuItems[i].months
                    if (months > monthly) {
                        monthly = months
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            currentSkuItem = skuItems[i]
                            break
                        }
                    }
                }
                i--
            }
            for (skuItem in skuItems) {
                // Inactive SKUs are left out unless the SKU is the current purchased plan.
                if (!skuItem.isActive && skuItem !== currentSkuItem) {
                    continue
                }
                // 这种不能添加到数据里。
                if (currentSkuItem != null && currentSkuItem !== skuItem && skuItem.months == currentSkuItem.months) {
                    continue
                }
                // For example, with monthly at 3, the 6- and 12-month plans are recommended and
                // the 1- and 3-month plans are not.
                val newSubscription = SkuDisplayItem(
                    skuItem,
                    skuItem.months > monthly
                )
                // A SKU's own selected flag counts only when the item is also recommended.
                newSubscription.selected = skuItem.isSelected && newSubscription.recommended
                items.add(newSubscription)
            }
            privilegesLiveData.setValue(items)
        }
    }
}
