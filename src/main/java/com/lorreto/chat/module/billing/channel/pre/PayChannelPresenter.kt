/*
 * Decides how a purchase is paid. initChannels registers a listener on the shared
 * ChannelDataManager and loads channels for the stored "gp_currency". The reply sets
 * selectedStrategy from firstChannel and reports once through callback. startPay then does one of
 * three things: it shows PayChannelsFragment over secondChannels, it pays through
 * selectedStrategy, or it falls back to BillingPresenter. prepareChannel runs the channel picked
 * in that list. release unregisters and frees everything, including the Context.
 */
package com.lorreto.chat.module.billing.channel.pre

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.model.billing.PayChannelsResponse
import com.lorreto.chat.module.billing.bi.BillingPresenter
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.channel.PayChannelsFragment
import com.lorreto.chat.module.billing.channel.pre.payment.GooglePlayPayChannel
import com.lorreto.chat.module.callback.ResponseCallback

class PayChannelPresenter(context: Context?, billingPresent: BillingPresenter) {
    /**
     * This is nullable because release() clears it. prepareChannel casts it to Activity.
     */
    private var context: Context?
    private val billingPresenter: BillingPresenter
    /**
     * This maps channelType to its strategy in insertion order. A later item with the same
     * channelType replaces the map entry, while both items stay in channelItems.
     */
    val strategies: MutableMap<String, ChannelStrategy> =
        LinkedHashMap<String, ChannelStrategy>()
    val channelItems: MutableList<PayChannelItem> = mutableListOf<PayChannelItem>()

    var selectedStrategy: ChannelStrategy? = null
    /**
     * This is set only by startPay, so populateChannelItems called earlier creates items with a
     * null SKU.
     */
    var selectedSku: SkuItem? = null
        private set
    private var fragmentManager: FragmentManager? = null
    /**
     * Callers assign this, and it is handed to a strategy just before it pays.
     */
    var selectedChannelType: String? = null
    /**
     * This is applied to strategies only in prepareChannel, not on startPay's direct path.
     */
    val extras: Bundle = Bundle()
    /**
     * This reports one result and is then cleared. Set it before initChannels.
     */
    var callback: PayResultListener? = null

    init {
        this.context = context
        this.billingPresenter = billingPresent
    }

    /**
     * Example: when firstChannel is googleplay, selectedStrategy becomes GooglePlayPayChannel and
     * onResult(true) is sent. A null response sends onResult(false). With no callback set,
     * selectedStrategy is left unchanged.
     */
    private val responseListener: ResponseCallback<PayChannelsResponse?> =
        object : ResponseCallback<PayChannelsResponse?> {
            override fun onResponse(response: PayChannelsResponse?) {
                if (callback != null) {
                    if (response?.firstChannel == null) {
                        callback?.onResult(false)
                    } else {
                        selectedStrategy = ChannelFactory.createStrategy(
                            context,
                            response.firstChannel,
                            response.productInfos
                        )
                        callback?.onResult(true)
                    }
                }
                // Clearing it here means later notifications from the shared manager report
                // nothing.
                callback = null
            }
        }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    /**
     * This reads the shared cache, not selectedStrategy.
     */
    fun isGooglePlayFirst(): Boolean {
        val response = ChannelDataManager.instance.response
        return response != null && response.firstChannel != null && response.firstChannel
            .channelType == "googleplay"
    }


    /**
     * This does nothing without a cached response, so the previous lists stay in place.
     */
    fun populateChannelItems() {
        val response = ChannelDataManager.instance.response
        if (response != null) {
            channelItems.clear()
            strategies.clear()
            val list = response.secondChannels
            if (!list.isNullOrEmpty()) {
                for (payChannel in list) {
                    val list = ChannelFactory.createStrategies(
                        context,
                        payChannel,
                        response.productInfos
                    )
                    for (strategy in list) {
                        val item = strategy.createItem(selectedSku)
                        if (item != null) {
                            // The first item actually added is recommended. If a strategy returns
                            // null, the next item gets the mark. Example: web channel A then
                            // channel B with two sub channels gives items A, B1 and B2, with A
                            // recommended.
                            if (channelItems.isEmpty()) {
                                item.recommended = true
                            }
                            strategies.put(item.channelType, strategy)
                            channelItems.add(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Branch order: secondChannels show the picker, otherwise a non-Google Play first strategy
     * pays directly, otherwise BillingPresenter handles it.
     */
    fun startPay(activity: Activity, skuItem: SkuItem) {
        selectedSku = skuItem
        val response = ChannelDataManager.instance.response
        if (response?.secondChannels != null && response.secondChannels.isNotEmpty()) {
            populateChannelItems()
            // Without a fragment manager, items are built but nothing is shown.
            if (fragmentManager != null) {
                val fm = PayChannelsFragment.newInstance(this@PayChannelPresenter)
                fm.showSafely(fragmentManager!!)
            }
        } else if (selectedStrategy != null && !isGooglePlayFirst()) {
            selectedStrategy?.setChannelType(selectedChannelType)
            selectedStrategy?.startPay(selectedSku)
        } else {
            billingPresenter.startPurchase(activity, skuItem)
        }
    }



    /**
     * An unknown channelType is ignored.
     */
    fun prepareChannel(channelType: String, progressCallback: PayChannelListener) {
        val strategy = strategies.get(channelType)
        if (strategy != null) {
            strategy.applyExtras(extras)
            strategy.setChannelType(selectedChannelType)
            // Google Play goes through BillingPresenter, and progressCallback is not used. The
            // cast needs the constructor's context to be an Activity or null.
            if (strategy is GooglePlayPayChannel) {
                billingPresenter.startPurchase(context as Activity?, selectedSku)
            } else {
                strategy.startPay(selectedSku, progressCallback)
            }
        }
    }


    /**
     * The listener must be registered first, because a cache hit notifies synchronously inside
     * loadChannels.
     */
    fun initChannels() {
        ChannelDataManager.instance.addListener(responseListener)
        ChannelDataManager.instance
            .loadChannels(ConfigPreferences.getInstance().getString("gp_currency"))
    }

    /**
     * clear() on the shared manager also removes other callers' listeners and disposes its pending
     * request.
     */
    fun release() {
        ChannelDataManager.instance.removeListener(responseListener)
        ChannelDataManager.instance.clear()
        channelItems.clear()
        for (entry: MutableMap.MutableEntry<String, ChannelStrategy> in strategies.entries) {
            entry.value.release()
        }
        strategies.clear()
        if (selectedStrategy != null) {
            selectedStrategy!!.release()
            selectedStrategy = null
        }
        fragmentManager = null
        context = null
        selectedSku = null
    }

    interface PayResultListener {
        fun onResult(result: Boolean)
    }
}
