/*
 * Runs a web payment for one channel. startPay sends an order request with type, currency, IAB sku
 * id and channel. A non-null response opens WebPaymentActivity with a bundle of order, product and
 * price data, and the same bundle is then saved as an order record. The listener, source and
 * extras are instance state set by startPay, setChannelType and applyExtras, so those setters must
 * run before startPay to affect the bundle.
 */
package com.lorreto.chat.module.billing.channel.pre.payment

import android.content.Context
import android.os.Bundle
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.local.db.DbHelper
import com.lorreto.chat.data.model.billing.WebPayCreateOrderResponse
import com.lorreto.chat.data.model.billing.iab.IabSku
import com.lorreto.chat.data.model.billing.pre.PayChannel
import com.lorreto.chat.data.model.billing.pre.ProductInfo
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.channel.pre.ChannelStrategy
import com.lorreto.chat.module.billing.channel.pre.PayChannelItem
import com.lorreto.chat.module.billing.channel.pre.PayChannelListener
import com.lorreto.chat.module.billing.web.WebPaymentActivity
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.util.ChatUtils
import java.util.Locale

class WebPayChannel(
    private val payChannel: PayChannel,
    private var products: List<ProductInfo>?,
    private var context: Context?
) : ChannelStrategy {

    private var listener: PayChannelListener? = null
    private var source: String? = null
    private var skuMap: MutableMap<Int, MutableList<SkuItem>>? = null
    private var extras: Bundle? = null

    /**
     * Calls onFinish before the request, and onStart once the response arrives. A null item gives
     * null type and currency and throws only if findIabSkuId sees a non-empty sku list.
     */
    override fun startPay(item: SkuItem?, listener: PayChannelListener?) {
        this.listener = listener
        listener?.onFinish()
        val params: MutableMap<String?, Any?> = HashMap()
        val type: String? = item?.getType()?.key?.lowercase(Locale.US)
        params["type"] = type
        params["currency"] = item?.getCurrency()
        params["pid"] = findIabSkuId(item)
        params["channel"] = payChannel.channelType
        // A null response only calls onStart, so no page opens and no record is saved.
        RemoteApiCalls.createWebPayOrder2(params, object : ResponseCallback<WebPayCreateOrderResponse?> {
            override fun onResponse(any: WebPayCreateOrderResponse?) {
                onOrderResponse(any)
            }

            fun onOrderResponse(response: WebPayCreateOrderResponse?) {
                if (response != null) {
                    openWebPayment(item, response)
                } else {
                    listener?.onStart()
                }
            }
        })
    }

    /**
     * Returns the id of the first IAB sku whose productId matches, ignoring case, or an empty
     * string when none matches.
     */
    private fun findIabSkuId(item: SkuItem?): String {
        val iabSkus: List<IabSku> = UserCenter.obtain().currentMainInfo.iabSkus
        for (`val` in iabSkus) {
            if (`val`.productId.equals(
                    item!!.productId,
                    ignoreCase = true
                )
            ) {
                return `val`.id
            }
        }
        return ""
    }

    /**
     * 开始进入webview 内购
     */
    fun openWebPayment(item: SkuItem?, response: WebPayCreateOrderResponse?) {
        // Fires even when response is null and nothing opens.
        listener?.onStart()
        if (response != null) {
            val bundle = Bundle()
            bundle.putString("web_url", response.link)
            // item!! throws on a null item once a response exists.
            bundle.putString("sku", item!!.productId)
            bundle.putString("sku_type", item.getType().key)
            bundle.putString("order_id", response.orderId)
            bundle.putString("source", source)
            bundle.putString("currency", item.getCurrency())
            bundle.putString("channel_type", payChannel.channelType)
            bundle.putString("channel_name", payChannel.channelName)
            // Prefers priceMicros converted by microsToAmount when it is positive. Otherwise it
            // falls back to the display price string, so a priceMicros of 0 sends item.price as it
            // is.
            val amount = if (item!!.priceMicros > 0) {
                "${ChatUtils.microsToAmount(item.priceMicros)}"
            } else {
                item.price
            }
            bundle.putString("price_micros", amount)
            // Extras are added last, so their keys replace any built-in values of the same name.
            extras?.let { bundle.putAll(it) }
            WebPaymentActivity.start(context, bundle)
            // The record is saved from the final bundle after the page launch is requested.
            saveOrder(bundle)
        }
    }

    private fun saveOrder(bundle: Bundle) {
        val record = ChatUtils.createRecordFromBundle(bundle)
        DbHelper.getInstance().createOrder(record)
    }

    /**
     * Returns an entry for the first product whose product_id matches the item, ignoring case,
     * using the channel's icon and name and the item's price. It returns null with no products or
     * no match. item!! throws on a null item only when products is not empty.
     */
    override fun createItem(item: SkuItem?): PayChannelItem? {
        if (products != null && products!!.isNotEmpty()) {
            for (prod in products!!) {
                if (item!!.productId.equals(prod.product_id, ignoreCase = true)) {
                    val payChannelItem = PayChannelItem()
                    payChannelItem.iconUrl = payChannel.icon
                    payChannelItem.channelType = payChannel.channelType
                    payChannelItem.channelName = payChannel.channelName
                    payChannelItem.description = item.price
                    if (prod.rewardByPaymentCountsBean.containsKey(payChannel.channelType)) {
                        val sortOrder: Int =
                            prod.rewardByPaymentCountsBean.getInteger(payChannel.channelType)
                        payChannelItem.sortOrder = sortOrder
                    }
                    return payChannelItem
                }
            }
        }
        return null
    }

    /**
     * Drops the context reference.
     */
    override fun release() {
        context = null
        if (skuMap != null) {
            skuMap!!.clear()
        }
    }

    override fun setChannelType(channelType: String?) {
        source = channelType
    }

    /**
     * Replaces any earlier extras. Passing null removes them from later bundles.
     */
    override fun applyExtras(bundle: Bundle?) {
        extras = bundle;
    }

    override fun getSkuGroups(): Map<Int?, MutableList<SkuItem?>?>? {
        return null;
    }
}
