/*
 * Holds the display data for one selectable channel. channelType also keys the presenter's
 * strategies map.
 */
package com.lorreto.chat.module.billing.channel.pre

class PayChannelItem {
    lateinit var channelType: String
    lateinit var channelName: String
    var description: String? = null
    lateinit var iconUrl: String
    var isDefault: Boolean = false
    var sortOrder: Int = 0
    var recommended: Boolean = false
}
