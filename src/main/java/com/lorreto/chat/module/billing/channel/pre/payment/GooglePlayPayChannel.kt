/*
 * Builds the display entry for the Google Play option in a payment channel list. The other
 * strategy hooks have empty bodies or return null here, so calling startPay on this class sends no
 * request and notifies no listener, and applyExtras and release have no effect.
 */
package com.lorreto.chat.module.billing.channel.pre.payment

import android.os.Bundle
import com.lorreto.chat.data.model.billing.pre.PayChannel
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.channel.pre.ChannelStrategy
import com.lorreto.chat.module.billing.channel.pre.PayChannelItem
import com.lorreto.chat.module.billing.channel.pre.PayChannelListener

class GooglePlayPayChannel(private val payChannel: PayChannel) : ChannelStrategy {
    private var source: String? = null

    override fun startPay(item: SkuItem?, listener: PayChannelListener?) {
    }

    /**
     * Fills the entry from the channel's icon, with fixed type and name strings and a sort order
     * of 0. A null item still yields an entry, but its description is null.
     */
    override fun createItem(item: SkuItem?): PayChannelItem? {
        val payChannelItem = PayChannelItem()
        payChannelItem.iconUrl = payChannel.icon
        payChannelItem.sortOrder = 0
        payChannelItem.channelType = "googleplay"
        payChannelItem.channelName = "GooglePlay"
        payChannelItem.description = item?.price
        return payChannelItem
    }

    /**
     * Only stores the value in source. No other member of this class reads it.
     */
    override fun setChannelType(channelType: String?) {
        source = channelType
    }

    override fun release() {
    }

    override fun getSkuGroups(): Map<Int?, MutableList<SkuItem?>?>? {
        return null
    }

    override fun applyExtras(bundle: Bundle?) {
    }
}
