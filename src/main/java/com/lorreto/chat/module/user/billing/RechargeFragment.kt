/*
 * Loads the user's recharge orders page by page and shows each group as a dated header with one
 * row per order. requestPage makes a blocking Retrofit call, and addLoadFlag supplies a
 * RechargeHolder for each item view. The holder's onViewAction must bind the view before bindData
 * fills it. Rows differ by whether an order's type matches the subscription SKU key, which picks
 * the icon, the title colour and the subtitle together.
 */
package com.lorreto.chat.module.user.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.R
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.PayApi
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.billing.RechargeItem
import com.lorreto.chat.databinding.ItemEmptyBinding
import com.lorreto.chat.databinding.ItemInfoBinding
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RecycleViewFragment
import com.lorreto.chat.module.billing.bi.iab.model.SkuType
import com.lorreto.chat.util.DateUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.network.ApiClient
import java.util.Date
import kotlin.text.equals

class RechargeFragment : RecycleViewFragment<RechargeItem, Presenter>() {
    /**
     * Returns a fresh holder on every call whatever the viewType.
     */
    override fun addLoadFlag(viewType: Int): ItemViewCreator<*> {
        return RechargeHolder()
    }

    /**
     * Asks for 20 orders per page. A null body or a caught exception yields a new ApiResponse with
     * error set instead of null; a response the handler rejects is returned unchanged.
     */
    override fun requestPage(refresh: Boolean, pageSize: Int, pageNumber: Int): ApiResponse<*>? {
        var resp: ApiResponse<ListItemData<RechargeItem>>? = null
        try {
            resp = ApiClient.retrofit.create(
                PayApi::class.java
            )
                .getRechargeOrders(pageNumber, 20).execute().body()
            if (!ApiResponseHandler.handle<ListItemData<RechargeItem>>(resp)) {
                return resp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (resp == null) {
            resp = ApiResponse()
            resp.setError(true)
        }
        return resp
    }

    inner class RechargeHolder : ItemViewCreator<RechargeItem> {
        /**
         * Null until onViewAction runs; every !! in bindData depends on that call order.
         */
        private var itemCoinsOutBinding: ItemEmptyBinding? = null
        private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mActivity)
        override fun createView(
            inflater: LayoutInflater,
            root: ViewGroup?
        ): View {
            return inflater.inflate(R.layout.dh, root, false)
        }

        override fun onViewAction(view: View?, position: Int) {
            itemCoinsOutBinding = ItemEmptyBinding.bind(view!!)
        }

        override fun bindData(position: Int, model: RechargeItem, inflateType: Int) {
            itemCoinsOutBinding!!.textView.text = model.date
            // Clears rows left by an earlier bind of the same view before adding this model's
            // orders; otherwise they would pile up on reuse.
            itemCoinsOutBinding!!.llContainer.removeAllViews()
            for (itemsBean in model.items) {
                val itemView = createItemView(itemsBean)
                itemCoinsOutBinding!!.llContainer.addView(itemView)
            }
        }

        private fun createItemView(bean: RechargeItem.ItemsBean): View {
            // Inflated without a parent, so the row only joins the layout when bindData adds it to
            // the container.
            val layoutBillingDetailViewBinding = ItemInfoBinding.inflate(mLayoutInflater)
            // The comparison ignores case, so "SUBS" and "subs" both count as a subscription; any
            // other value takes the t0 icon, the bq colour and the l9 string.
            val isSubs = bean.type.equals(SkuType.SUBS.key, ignoreCase = true)
            layoutBillingDetailViewBinding.icon.setImageResource(
                if (isSubs) R.drawable.t2 else R.drawable.t0
            )
            layoutBillingDetailViewBinding.title.setTextColor(
                ResourceUtils.getColor(
                    if (isSubs) R.color.bw else R.color.bq
                )
            )
            try {
                // payTime is in seconds and is scaled to milliseconds, e.g. 1700000000 becomes
                // 1700000000000; a formatting failure is only logged and summary keeps its
                // inflated text.
                val d = Date(bean.payTime * 1000)
                layoutBillingDetailViewBinding.summary.text = DateUtils.formatDate(d, "HH:mm")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            layoutBillingDetailViewBinding.subtitle.text =
                ResourceUtils.getString(if (isSubs) R.string.l8 else R.string.l9)
            // A $ followed by % is not a Kotlin string template, so this prints a literal dollar
            // sign; a price of "4.99" shows as "- $4.99".
            layoutBillingDetailViewBinding.title.text = String.format("- $%s", bean.price)
            return layoutBillingDetailViewBinding.root
        }
    }

    companion object {
        /**
         * Turns on load on start, refresh and load-more through argument flags; an absent key
         * would read as false.
         */
        fun newInstance(): RechargeFragment {
            val fragment = RechargeFragment()
            val arg = Bundle()
            arg.putBoolean("arg_load_on_start", true)
            arg.putBoolean("arg_need_refresh", true)
            arg.putBoolean("NEED_LOAD_MORE", true)
            fragment.setArguments(arg)
            return fragment
        }
    }
}
