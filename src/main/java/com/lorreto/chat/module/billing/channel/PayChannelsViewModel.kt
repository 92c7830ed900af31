/*
 * Builds the channel list once per ViewModel. If the presenter's items are empty, it fills them
 * first. It then moves the channel whose name matches the stored last choice to the front with
 * isDefault set, and picks the first recommended channel as selectedChannel.
 */
package com.lorreto.chat.module.billing.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.module.billing.channel.pre.PayChannelItem
import com.lorreto.chat.module.billing.channel.pre.PayChannelPresenter

class PayChannelsViewModel : ViewModel() {
    private var selectedChannel: PayChannelItem? = null

    var prePaymentManager: PayChannelPresenter? = null

    private var channels: MutableList<PayChannelItem>? = null

    val loadingState = MutableLiveData(false)

    /**
     * The list is cached only once it is non-null. With no presenter, channels stays null and the
     * next call tries again.
     */
    fun getChannels(): MutableList<PayChannelItem>? {
        if (channels == null) {
            if (prePaymentManager?.channelItems?.isEmpty() == true) {
                prePaymentManager?.populateChannelItems()
            }
            channels = prePaymentManager?.channelItems
            if (channels != null) {
                val pref = ConfigPreferences.getInstance()
                val data = pref.getString("last_pay_choice_channel")
                var last: PayChannelItem? = null
                for (item in channels!!) {
                    if (item.channelName == data) {
                        item.isDefault = true
                        last = item
                        break
                    }
                }
                if (last != null) {
                    // Moving the match to index 0 turns [A, B, C], with C as the last choice, into
                    // [C, A, B].
                    channels!!.remove(last)
                    channels!!.add(0, last)
                }

                // This scan runs after the reorder, so if the last-used channel is recommended, it
                // is the one selected.
                for (item in channels!!) {
                    if (item.recommended) {
                        selectedChannel = item
                        break
                    }
                }
            }
        }
        return channels
    }
}
