/*
 * Runs a payment through one sub channel of a web payment channel. startPay builds the order
 * parameters and, for EGP items, first asks for a mobile number. submitOrder then creates the
 * order, and a non-null response reaches openPaymentPage. That method builds a bundle, opens the
 * link either in an external viewer followed by a confirm dialog or in WebPaymentActivity, and
 * saves an order record. setChannelType and applyExtras must run before startPay for their values
 * to reach the bundle, and release clears the context the dialogs and launches use.
 */
package com.lorreto.chat.module.billing.channel.pre.payment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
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
import com.lorreto.chat.module.ui.dialog.ActionPairDismissDialog
import com.lorreto.chat.module.ui.dialog.InputDialog
import com.lorreto.chat.module.ui.dialog.InputDialog.InputDialogListener
import com.lorreto.chat.util.ChatUtils
import java.util.Locale

class SubChannelPayChannel(
    private val payChannel: PayChannel,
    private val subPayChannel: PayChannel.SubPayChannel,
    private var products: List<ProductInfo>?,
    private var context: Context?
) :
    ChannelStrategy {
    /**
     * Set on each startPay and read by later callbacks, so a second startPay redirects
     * notifications for an order still pending.
     */
    private var listener: PayChannelListener? = null
    private var source: String? = null
    private var skuMap: MutableMap<Int, MutableList<SkuItem?>?>? = null
    /**
     * Copied into each payment bundle after the built-in keys, so its entries replace same-named
     * keys such as currency or source.
     */
    private var extras: Bundle? = null

    /**
     * Calls onFinish on the listener before any request. onStart comes later, from openPaymentPage
     * or hideLoading.
     */
    override fun startPay(item: SkuItem?, listener: PayChannelListener?) {
        this.listener = listener
        listener?.onFinish()
        val params: MutableMap<String?, Any?> = HashMap()
        // item!! throws on a null item. The key is lowercased with Locale.US so the value does not
        // change with the device locale.
        params["type"] = item!!.getType().key.lowercase(Locale.US)
        // The parameter name comes from the channel filter, and its value from the sub channel.
        params[payChannel.filter.key] = subPayChannel.value
        params["currency"] = payChannel.filter.currency
        // Sends an empty string when no IAB sku matches the product id.
        params["pid"] = findIabSkuId(item)
        params["channel"] = payChannel.channelType
        params["sub_channel"] = subPayChannel.channelType
        // EGP orders ask for a mobile number first
        if ("EGP" == item.getCurrency()) {
            val inputDialog = InputDialog(
                context
            )
            // Cancelling only calls hideLoading, so no order is created. Submitting adds the typed
            // text as mobile and then creates the order.
            inputDialog.setListener(object : InputDialogListener {
                override fun onCancel(view: View) {
                    hideLoading(item)
                }

                override fun onSubmit(view: View, s: String) {
                    params["mobile"] = s
                    submitOrder(params, item)
                }

            })
            inputDialog.showFullScreen()
        } else {
            submitOrder(params, item)
        }
    }

    /**
     * A null order response ends at hideLoading instead of opening a payment page.
     */
    private fun submitOrder(params: Map<String?, Any?>, item: SkuItem) {
        RemoteApiCalls.createWebPayOrder2(params, object : ResponseCallback<WebPayCreateOrderResponse?> {
            override fun onResponse(any: WebPayCreateOrderResponse?) {
                onOrderResponse(any)
            }

            fun onOrderResponse(response: WebPayCreateOrderResponse?) {
                if (response != null) {
                    openPaymentPage(item, response)
                } else {
                    hideLoading(item)
                }
            }
        })
    }

    /**
     * Searches the current user's IAB skus in order, ignoring case, and returns the first match's
     * id. item!! is evaluated only inside the loop, so a null item throws only when that list is
     * not empty.
     */
    private fun findIabSkuId(item: SkuItem?): String {
        val iabSkus: List<IabSku> = UserCenter.obtain().currentMainInfo.iabSkus
        for (`val` in iabSkus) {
            if (`val`.productId.equals(item!!.productId, ignoreCase = true)) {
                return `val`.id
            }
        }
        return ""
    }

    /**
     * 开始进入webview 内购
     */
    private fun openPaymentPage(item: SkuItem?, response: WebPayCreateOrderResponse?) {
        // Runs before the null checks, so the listener hears onStart even when nothing is opened.
        listener?.onStart()
        if (response != null && item != null) {
            val bundle = Bundle()
            bundle.putString("web_url", response.link)
            bundle.putString("sku", item.productId)
            bundle.putString("sku_type", item.getType().key)
            bundle.putString("order_id", response.orderId)
            bundle.putString("source", source)
            bundle.putString("channel_type", payChannel.channelType)
            bundle.putString("channel_name", payChannel.channelName)
            // Uses the item's own price and currency unless pts has a nonzero entry for this
            // product. For example, with no pts, or a pts value of 0, the item's priceMicros is
            // converted by microsToAmount. A pts value of 150 sends price_micros as "150" in the
            // filter currency.
            val google: Boolean =
                !(subPayChannel.pts != null && subPayChannel.pts.containsKey(item.productId)) || subPayChannel.pts.getInteger(item.productId) == 0
            if (google) {
                bundle.putString("price_micros", "" + ChatUtils.microsToAmount(item.priceMicros))
                bundle.putString("currency", item.getCurrency())
            } else {
                bundle.putString(
                    "price_micros",
                    "" + subPayChannel.pts.getInteger(item.productId)
                )
                bundle.putString("currency", payChannel.filter.currency)
            }
            extras?.let { bundle.putAll(it) }
            // If either the sub channel or the response is marked third, the link opens in an
            // external viewer and a confirm dialog lets the user trigger verification. Otherwise
            // WebPaymentActivity loads the link in the app.
            if (subPayChannel.third || response.third) {
                val intent: Intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(response.link))
                context?.startActivity(intent)
                showConfirmDialog(response, bundle)
            } else {
                WebPaymentActivity.start(context, bundle)
            }
            // Runs in both branches after the launch, so the stored record includes the extras and
            // price keys.
            saveOrder(bundle)
        }
    }

    /**
     * Does nothing when response or bundle is null. The dialog's listener verifies the order and
     * broadcasts its result on this same bundle.
     */
    private fun showConfirmDialog(response: WebPayCreateOrderResponse?, bundle: Bundle?) {
        if (response != null && bundle != null) {
            val dialog = ActionPairDismissDialog(
                context
            )
            dialog.setListener(SubChannelDialogListener(response, bundle))
            dialog.showFullScreen()
        }
    }

    /**
     * Converts the finished bundle into a record and stores it through DbHelper.
     */
    private fun saveOrder(bundle: Bundle) {
        val record = ChatUtils.createRecordFromBundle(bundle)
        DbHelper.getInstance().createOrder(record)
    }

    /**
     * Ignores item and reports onStart, the same callback that openPaymentPage sends.
     */
    private fun hideLoading(item: SkuItem?) {
        listener?.onStart()
    }

    /**
     * Returns an entry for the first product whose product_id matches the item, ignoring case, and
     * that has a usable pts price when pts exists. When no product qualifies, or there are no
     * products, it returns null. A product skipped by the pts check lets the loop go on to later
     * products with the same id.
     */
    override fun createItem(item: SkuItem?): PayChannelItem? {
        if (products != null && products!!.isNotEmpty()) {
            for (prod in products!!) {
                if (item?.productId.equals(prod.product_id, ignoreCase = true)) {
                    // skip products without a price for this sub channel
                    if (subPayChannel.pts != null && (subPayChannel.pts.getDouble(item?.productId) == null || subPayChannel.pts.getDouble(
                            item?.productId
                        ) == 0.0)
                    ) {
                        continue
                    }
                    val payChannelItem = PayChannelItem()
                    payChannelItem.iconUrl = subPayChannel.thumbnail
                    payChannelItem.channelType = subPayChannel.channelType
                    payChannelItem.channelName = subPayChannel.title
                    // Without pts, the description is the item's display price. With pts, it is
                    // the pts amount formatted in the filter currency.
                    if (subPayChannel.pts == null) {
                        payChannelItem.description = item?.price
                    } else {
                        payChannelItem.description = (
                            ChatUtils.formatCurrency(
                                payChannel.filter.currency,
                                "" + subPayChannel.pts.getDouble(item?.productId)
                            )
                        )
                    }
                    // The sort order is read from the product's per-channel reward counts under
                    // the parent channel type. Without that key, the entry keeps PayChannelItem's
                    // default.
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
     * After this, the external-link branch skips startActivity, because context is read with a
     * null-safe call.
     */
    override fun release() {
        context = null
        if (skuMap != null) {
            skuMap!!.clear()
        }
    }

    /**
     * Written under the source key in each payment bundle.
     */
    override fun setChannelType(channelType: String?) {
        source = channelType
    }

    /**
     * Replaces any earlier extras instead of merging them. Passing null removes them.
     */
    override fun applyExtras(bundle: Bundle?) {
        extras = bundle
    }

    override fun getSkuGroups(): Map<Int?, MutableList<SkuItem?>?>? {
        return null
    }
}
