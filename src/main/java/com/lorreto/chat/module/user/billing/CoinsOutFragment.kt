/*
 * Loads the user's coin-spending records page by page and shows each record group as a dated
 * header with one row per spend. requestPage runs a blocking Retrofit call, so it must be invoked
 * off the main thread. addLoadFlag hands the base list fragment a CoinsOutHolder for each item
 * view. The holder binds its view in onViewAction and fills it in bindData, so for each view the
 * two must run in that order.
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
import com.lorreto.chat.data.model.billing.CoinsOutItem
import com.lorreto.chat.databinding.ItemEmptyBinding
import com.lorreto.chat.databinding.ItemInfoBinding
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RecycleViewFragment
import com.lorreto.chat.util.DateUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.network.ApiClient
import java.util.Date

class CoinsOutFragment : RecycleViewFragment<CoinsOutItem, Presenter>() {
    /**
     * Every call returns a new CoinsOutHolder whatever the viewType, so each holder owns one bound
     * item view.
     */
    override fun addLoadFlag(viewType: Int): ItemViewCreator<*> {
        return CoinsOutHolder()
    }

    /**
     * Asks for 20 records per page. A null body or a caught exception yields a new ApiResponse
     * with error set instead of null; a response the handler rejects is returned unchanged.
     */
    override fun requestPage(refresh: Boolean, pageSize: Int, pageNumber: Int): ApiResponse<*>? {
        var resp: ApiResponse<ListItemData<CoinsOutItem>>? = null
        try {
            // execute() blocks the calling thread until the server answers or the call throws.
            resp = ApiClient.retrofit.create(
                PayApi::class.java
            )
                .getCoinRecords(pageNumber, 20, 0).execute().body()
            if (!ApiResponseHandler.handle<ListItemData<CoinsOutItem>>(resp)) {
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

    inner class CoinsOutHolder : ItemViewCreator<CoinsOutItem> {
        /**
         * Null until onViewAction binds a view; bindData dereferences it with !! and throws if it
         * runs first.
         */
        private var itemCoinsOutBinding: ItemEmptyBinding? = null
        /**
         * Built when the holder is constructed, so mActivity must already be set at that point.
         */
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

        override fun bindData(position: Int, model: CoinsOutItem, inflateType: Int) {
            itemCoinsOutBinding!!.textView.text = model.date
            // Clearing first matters because a bound view may be reused for another group; without
            // it, rows from the previous model would stay.
            itemCoinsOutBinding!!.llContainer.removeAllViews()
            for (itemsBean in model.items) {
                val itemView = createItemView(itemsBean, itemCoinsOutBinding!!.llContainer)
                itemCoinsOutBinding!!.llContainer.addView(itemView)
            }
        }

        /**
         * Each call inflates a fresh row that is not attached to root; the caller adds it to the
         * container.
         */
        private fun createItemView(bean: CoinsOutItem.ItemsBean, root: ViewGroup): View {
            val layoutBillingDetailViewBinding = ItemInfoBinding.inflate(mLayoutInflater)
            // Type 2 selects the qa icon and the bn string; any other type, including 0, falls to
            // q_ and bm.
            val isHostOut = bean.type == 2
            layoutBillingDetailViewBinding.icon.setImageResource(
                if (isHostOut) R.drawable.qa else R.drawable.q_
            )
            try {
                // time is in seconds and is scaled to milliseconds for Date, e.g. 1700000000
                // becomes 1700000000000; a formatting failure is only logged and leaves summary at
                // its inflated text.
                val d = Date(bean.time * 1000)
                layoutBillingDetailViewBinding.summary.text = DateUtils.formatDate(d, "HH:mm")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            layoutBillingDetailViewBinding.subtitle.text =
                ResourceUtils.formatString(
                    if (isHostOut) R.string.bn else R.string.bm,
                    bean.toUid
                )
            // Coins are shown as a debit, e.g. coins 50 gives "- 50".
            layoutBillingDetailViewBinding.title.text = String.format("- %d", bean.coins)
            return layoutBillingDetailViewBinding.root
        }
    }

    companion object {
        fun newInstance(): CoinsOutFragment {
            val fragment = CoinsOutFragment()
            val arg = Bundle()
            // Bundle.getBoolean returns false for an absent key, so these key strings must match
            // exactly wherever they are read.
            arg.putBoolean("arg_load_on_start", true)
            arg.putBoolean("arg_need_refresh", true)
            arg.putBoolean("NEED_LOAD_MORE", true)
            fragment.setArguments(arg)
            return fragment
        }
    }
}
