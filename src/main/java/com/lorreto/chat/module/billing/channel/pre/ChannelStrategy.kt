/*
 * Defines what each payment channel provides so PayChannelPresenter can list, configure, launch
 * and free it without knowing the concrete type.
 */
package com.lorreto.chat.module.billing.channel.pre

import android.os.Bundle
import com.lorreto.chat.module.billing.bi.SkuItem

interface ChannelStrategy {
    fun getSkuGroups(): Map<Int?, List<SkuItem?>?>?

    fun applyExtras(bundle: Bundle?)

    fun createItem(skuItem: SkuItem?): PayChannelItem?

    fun startPay(skuItem: SkuItem?, progressCallback: PayChannelListener? = null)

    fun setChannelType(channelType: String?)

    fun release()
}
