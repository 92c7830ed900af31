/*
 * Turns one SkuItem into the strings a plan list shows: a discount label, a period label, a
 * per-week price line and a price subtitle. The constructor computes all of them once, and they
 * are read-only afterwards. Only selected can be changed from outside.
 */
package com.lorreto.chat.module.billing.vip.plans

import com.lorreto.chat.R
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ResourceUtils

class SkuDisplayItem(val skuItem: SkuItem, recommended: Boolean) {

    var discountText: String? = null
        get() = field
        private set

    var priceText: String? = null
        get() = field
        private set

    var monthlyPrice: String? = null
        get() = field
        private set

    var subtitle: String? = null
        get() = field
        private set

    var selected: Boolean = false
        get() = field
        set(value) {
            field = value
        }

    var recommended: Boolean = false
        get() = field
        private set

    init {
        this.recommended = recommended

        // Discounts of -1 and -2 pick fixed labels. A fraction strictly between 0 and 1 becomes a
        // whole number for the label, so 0.5 passes 50. Zero, 1 and any other value leave no
        // label.
        val discount = skuItem.discount
        if (discount == -1f) {
            discountText = ResourceUtils.getString(R.string.al)
        } else if (discount > 0 && discount < 1f) {
            discountText = ResourceUtils.formatString(R.string.du, (discount * 100 % 100).toInt())
        } else if (discount == -2f) {
            discountText = ResourceUtils.getString(R.string.ai)
        } else {
            discountText = null
        }

        priceText = ChatUtils.formatVipPeriod(skuItem)
        val itemPrice = ChatUtils.microsToAmount(skuItem.priceMicros)
        // Price per week: day-based plans are split into whole weeks, month-based plans count four weeks a month,
        // and every plan counts at least one week
        val weeksCount = (if (skuItem.days > 0)
            skuItem.days / 7
        else
            skuItem.months * 4).coerceAtLeast(1)
        // Despite its name, monthlyPrice holds the per-week amount: a 30-day plan priced 20 is
        // divided by 4 weeks, giving 5.
        monthlyPrice = ResourceUtils.formatString(R.string.ok, ChatUtils.formatAmount(skuItem.currency, itemPrice / weeksCount))
        subtitle = ChatUtils.formatPrice(skuItem)
    }
}
