/*
 * Turns one PayChannel into ChannelStrategy objects: channel type "googleplay" becomes
 * GooglePlayPayChannel and other types become web-based strategies. createStrategy always returns
 * exactly one strategy, which the presenter uses for the first channel. createStrategies can split
 * a channel into one strategy per sub pay channel for the selectable list.
 */
package com.lorreto.chat.module.billing.channel.pre

import android.content.Context
import com.lorreto.chat.data.model.billing.pre.PayChannel
import com.lorreto.chat.data.model.billing.pre.ProductInfo
import com.lorreto.chat.module.billing.channel.pre.payment.GooglePlayPayChannel
import com.lorreto.chat.module.billing.channel.pre.payment.SubChannelPayChannel
import com.lorreto.chat.module.billing.channel.pre.payment.WebPayChannel

object ChannelFactory {

    @JvmStatic
    fun createStrategy(
        context: Context?,
        payChannel: PayChannel,
        productInfos: List<ProductInfo>?
    ): ChannelStrategy {
        // The match is exact and case-sensitive, and a null channelType falls through to
        // WebPayChannel.
        return if (payChannel.channelType == "googleplay") {
            GooglePlayPayChannel(payChannel)
        } else {
            WebPayChannel(payChannel, productInfos, context)
        }
    }

    @JvmStatic
    fun createStrategies(
        context: Context?,
        payChannel: PayChannel,
        productInfos: List<ProductInfo>?
    ): List<ChannelStrategy> {
        val strategies = mutableListOf<ChannelStrategy>()
        if (payChannel.channelType == "googleplay") {
            strategies.add(GooglePlayPayChannel(payChannel))
        } else if (!payChannel.filter?.subPayChannels.isNullOrEmpty()) {
            // Example: a filter with three subPayChannels yields three SubChannelPayChannel
            // objects that share payChannel and productInfos. A null filter or an empty list falls
            // to the single WebPayChannel below.
            val subPayChannels = payChannel.filter.subPayChannels
            for (subPayChannel in subPayChannels) {
                strategies.add(
                    SubChannelPayChannel(
                        payChannel,
                        subPayChannel,
                        productInfos,
                        context
                    )
                )
            }
        } else {
            strategies.add(WebPayChannel(payChannel, productInfos, context))
        }
        // The list always holds at least one strategy.
        return strategies
    }
}
