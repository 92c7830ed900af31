/*
 * Shows a bottom-anchored, full-width dialog that cannot be cancelled, listing coin products in a
 * three-column grid and starting purchases through SpecialOfferViewModel. onViewCreated creates
 * the view model, starts billing and a refresh, then observes skuItems. The first list builds the
 * adapter, and later lists replace its contents. It also observes purchaseResult to track the
 * result, show a toast and close on success. The first-recharge item spans a full row and is
 * driven by RewardCountdownManager callbacks, which update its countdown or remove it. Event bus
 * and countdown registration made in onCreateView are undone in onDestroyView, and show() and
 * onDestroyView switch AppState.setAdjustEnabled on and off as a pair.
 */
package com.lorreto.chat.module.billing.coin

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.easy.tracker.core.TrackParams
import com.easy.tracker.util.EventTracker
import com.easy.tracker.util.TrackUtils
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.event.AccountEvent
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.databinding.ItemHeaderBinding
import com.lorreto.chat.databinding.MineBinding
import com.lorreto.chat.databinding.RecyclerListBinding
import com.lorreto.chat.databinding.ShareCardBinding
import com.lorreto.chat.module.base.BaseDialogFragment
import com.lorreto.chat.module.base.BaseListAdapter
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.billing.PurchaseResult
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.bi.SkuPlacement
import com.lorreto.chat.module.helper.HelperManager
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.module.helper.visibility.VisibilityListener
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.CustomToast
import com.lorreto.chat.util.LocaleManager
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoinStoreFragment : BaseDialogFragment(), RewardCountdownManager.CountDownListener {
    private lateinit var layoutBinding: RecyclerListBinding
    /**
     * Assigned at the end of onViewCreated. Item clicks and the pending-product purchase reach the
     * view model only through this field, so their safe calls do nothing while it is null.
     */
    private var coinStoreViewModel: SpecialOfferViewModel? = null
    /**
     * Set by the caller. It is told to hide when the close icon is tapped, and it gets
     * setVisible(true) or setVisible(false) after each purchase result.
     */
    @JvmField
    var listener: VisibilityListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set in onAttach, before the dialog is created, because a DialogFragment style only takes
        // effect if set before the dialog exists.
        setStyle(STYLE_NORMAL, R.style.yd)
    }

    /**
     * Runs on the main thread for each AccountEvent while registered, from onCreateView to
     * onDestroyView, and refreshes the shown gems balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(event: AccountEvent) {
        layoutBinding.titleView.setText(AccountManager.instance.gemsBalance.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStyle()
        // Back press and outside touches do not close the dialog, so the close icon and a
        // successful purchase are the ways out.
        setCancelable(false)
        val binding = RecyclerListBinding.inflate(inflater, container, false)
        layoutBinding = binding
        binding.titleView.setText(AccountManager.instance.gemsBalance.toString())
        binding.iconView.setOnClickListener { v: View? ->
            listener?.hide()
            dismissAllowingStateLoss()
        }
        // Registration comes after layoutBinding is assigned, so event and countdown callbacks can
        // read it. Both registrations are removed in onDestroyView.
        EventBusHelper.register(this)
        RewardCountdownManager.getInstance().addListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Get product_id parameter from arguments
        var pendingProductId = arguments?.getString("product_id")
        trackParams.set("cur_page", TAG)
        EventTracker.track(this, "coins_show")

        // NewInstanceFactory builds the view model with its no-argument constructor, scoped to
        // this fragment.
        val viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(
            SpecialOfferViewModel::class.java
        )
        viewModel.initBilling(requireActivity(), childFragmentManager, TAG)
        viewModel.refresh(false)
        viewModel.skuItems.observe(viewLifecycleOwner) { list: MutableList<SkuItem>? ->
            val items = list!!
            val recyclerView = layoutBinding.recyclerView
            // The adapter, layout manager and spacing decoration are created only on the first
            // emission. Adding the decoration again on later emissions would stack the spacing.
            if (recyclerView.adapter == null) {
                val coinAdapter = CoinAdapter(recyclerView.context, items)
                val layoutManager = GridLayoutManager(recyclerView.context, 3)
                // A first-recharge item takes all 3 spans and every other item takes 1. For
                // example, the list [first-recharge, a, b, c] gives one full-width row followed by
                // a row of three cells.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (coinAdapter.items
                                ?.get(position)?.skuPlacement == SkuPlacement.FIRST_RECHARGE.value
                        ) 3 else 1
                    }
                }
                recyclerView.layoutManager = layoutManager
                recyclerView.addItemDecoration(
                    GridSpacingDecoration(
                        3,
                        ResourceUtils.dpToPx(4f),
                        ResourceUtils.dpToPx(4f)
                    )
                )
                recyclerView.adapter = coinAdapter
            } else {
                // Later emissions reuse the adapter, replace its list contents in place and redraw
                // every row.
                val adapter = recyclerView.adapter as CoinAdapter?
                if (adapter != null) {
                    (adapter.items as MutableList<SkuItem>?)?.clear()
                    (adapter.items as MutableList<SkuItem>?)?.addAll(items)
                    adapter.notifyDataSetChanged()

                    // If we have a pending product ID and billing is connected, start purchase directly
                    if (viewModel.billingManager?.billingHelper?.isConnected == true) {
                        val productId = pendingProductId
                        if (productId != null) {
                            if (UiUtils.isActivityAlive(activity)) {
                                coinStoreViewModel?.startPurchase(
                                    activity,
                                    adapter.items?.firstOrNull() { it.productId == productId },
                                    EventTracker.paramsOf(recyclerView)
                                )
                            }
                            pendingProductId = null
                        }
                    }
                }
            }
        }
        viewModel.purchaseResult.observe(viewLifecycleOwner) { result: PurchaseResult ->
            onPurchaseResult(result)
        }
        coinStoreViewModel = viewModel
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so its attributes are read, changed and written back here
        // to pin the sheet to the bottom at full width with its own animation.
        getDialog()?.window?.let { window ->
            val wlp = window.attributes
            wlp.gravity = Gravity.BOTTOM
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = wlp
            window.setWindowAnimations(R.style.g1)
        }
    }

    private fun onPurchaseResult(result: PurchaseResult) {
        // A channel equal to "googleplay" sets google_pay to yes, and anything else sets it to no.
        // Both params are set before the purchase_coin event is tracked.
        trackParams.set(
            "google_pay",
            if ("googleplay" == result.channel) "yes" else "no"
        )
        trackParams.set("pay_result", if (result.success) "yes" else "no")
        EventTracker.track(this, "purchase_coin")
        // On success the listener is made visible, HelperManager state is set and the dialog
        // closes. On failure only a toast is shown and the listener set invisible, and the store
        // stays open.
        if (result.success) {
            CustomToast.makeToast(
                activity, R.string.kw, Toast.LENGTH_SHORT
            ).show()
            listener?.setVisible(true)
            HelperManager.getSingleton().setState(257)
            dismissAllowingStateLoss()
        } else {
            CustomToast.makeToast(
                activity, R.string.kv, Toast.LENGTH_SHORT
            ).show()
            listener?.setVisible(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
        RewardCountdownManager.getInstance().removeListener(this)
        // Broadcasts this dialog's TAG to HelperManager and turns off the adjust flag that show()
        // turned on.
        HelperManager.getSingleton().broadcast(CoinStoreFragment.TAG)
        AppState.setAdjustEnabled(false)
    }

    override fun onStopTime(force: Boolean) {
        // Countdown callbacks can arrive at any time, and without a binding there is no list to
        // change.
        if (!this::layoutBinding.isInitialized) {
            return
        }

        val adapter = layoutBinding.recyclerView.adapter
        if (adapter is CoinAdapter) {
            val items = adapter.items as MutableList<SkuItem>?
            items?.let {
                // When the countdown stops, the first first-recharge item is removed and only that
                // row is animated. If it is at index 0 of four items, notifyItemRemoved(0) leaves
                // three coin cells in one row.
                val item = it.find { item: SkuItem -> item.skuPlacement == SkuPlacement.FIRST_RECHARGE.value }
                if (item != null) {
                    val position = it.indexOf(item)
                    it.remove(item)
                    adapter.notifyItemRemoved(position)
                }
            }
        }
    }

    override fun onTime(time: Int) {
        if (!this::layoutBinding.isInitialized) {
            return
        }

        val adapter = layoutBinding.recyclerView.adapter
        if (adapter is CoinAdapter) {
            val items = adapter.items as MutableList<SkuItem>?
            items?.let {
                val item = it.find { item: SkuItem -> item.skuPlacement == SkuPlacement.FIRST_RECHARGE.value }
                if (item != null) {
                    val position = it.indexOf(item)
                    // The holder is null when the row is not laid out, for example when it is
                    // scrolled away, and that tick is skipped. bindData never writes the counter,
                    // so only these ticks update it.
                    val holder = layoutBinding.recyclerView.findViewHolderForAdapterPosition(position)
                    if (holder != null) {
                        @Suppress("UNCHECKED_CAST")
                        val renderer = (holder as BaseListAdapter.BaseViewHolder<SkuItem>).renderer
                        (renderer as FirstRechargeView).updateCountdown(time)
                    }
                }
            }
        }
    }

    /**
     * Shows the dialog under TAG, sets HelperManager state and turns the adjust flag on.
     * onDestroyView turns the flag off again.
     */
    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, CoinStoreFragment.TAG)
        HelperManager.getSingleton().setState(258)
        AppState.setAdjustEnabled(true)
    }

    inner class CoinAdapter(context: Context, items: MutableList<SkuItem>) :
        BaseListAdapter<SkuItem>(context, items) {
        /**
         * First-recharge placement is checked before isVip, so a VIP first-recharge item still
         * gets type 0. Other VIP items get 1, and all remaining items get 2.
         */
        override fun resolveViewType(position: Int, item: SkuItem): Int {
            if (item.skuPlacement == SkuPlacement.FIRST_RECHARGE.value) {
                return 0
            } else if (item.isVip) {
                return 1
            }

            return 2
        }

        /**
         * Type 0 renders FirstRechargeView, 1 renders CoinItemView, and any other value renders
         * DiscountCoinItemView. The cast in onTime depends on this mapping.
         */
        override fun createRenderer(viewType: Int): ItemViewCreator<SkuItem> {
            when (viewType) {
                0 -> {
                    return FirstRechargeView()
                }

                1 -> {
                    return CoinItemView()
                }

                else -> {
                    return DiscountCoinItemView()
                }
            }
        }
    }

    /**
     * Renders VIP products with the price as the title and the reward count formatted into the
     * footer.
     */
    inner class CoinItemView : ItemViewCreator<SkuItem> {
        private lateinit var binding: MineBinding

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.aq, parent, false)
        }

        override fun onViewAction(view: View?, pos: Int) {
            // binding is lateinit, so bindData must run after this call or it throws.
            binding = MineBinding.bind(view!!)
        }

        override fun bindData(position: Int, item: SkuItem, viewType: Int) {
            binding.titleView.setText(item.price)
            binding.footerView.setText(
                ResourceUtils.formatString(
                    R.string.o6,
                    item.rewardCounts
                )
            )
            // The listener is set on every bind so that it captures the item this recycled row now
            // shows.
            binding.root.setOnClickListener { v: View? ->
                coinStoreViewModel?.startPurchase(
                    activity,
                    item,
                    EventTracker.paramsOf(this@CoinStoreFragment)
                )
            }
        }
    }

    /**
     * Renders ordinary coin products with an optional discount label, bonus count and VIP-days
     * label.
     */
    inner class DiscountCoinItemView : ItemViewCreator<SkuItem> {
        private lateinit var binding: ItemHeaderBinding

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.ao, parent, false)
        }

        override fun onViewAction(view: View?, pos: Int) {
            binding = ItemHeaderBinding.bind(view!!)
        }

        override fun bindData(position: Int, item: SkuItem, viewType: Int) {
            val discountText = ChatUtils.formatDiscountLabel(item.discount)
            if (TextUtils.isEmpty(discountText)) {
                // INVISIBLE keeps the label's space, so the cell's layout does not shift between
                // items with and without a discount.
                binding.descText.setVisibility(View.INVISIBLE)
            } else {
                binding.descText.setVisibility(View.VISIBLE)
                binding.descText.setText(discountText)
            }
            binding.subtitleText.setText(item.counts.toString())
            if (item.rewardCounts > 0) {
                binding.countText.setVisibility(View.VISIBLE)
                // A reward of 50 shows as +50. Zero hides the text but keeps its space.
                binding.countText.setText(String.format("+%s", item.rewardCounts))
            } else {
                binding.countText.setVisibility(View.INVISIBLE)
            }
            binding.titleText.setText(item.price)
            binding.iconImage.setImageResource(ChatUtils.getCoinIconRes(item.productId))
            if (item.rewardDays > 0) {
                binding.nameText.setVisibility(View.VISIBLE)
                binding.nameText.setText(ChatUtils.formatVipLabel(item))
            } else {
                binding.nameText.setVisibility(View.INVISIBLE)
            }
            binding.root.setOnClickListener {
                coinStoreViewModel?.startPurchase(
                    activity,
                    item,
                    EventTracker.paramsOf(this@CoinStoreFragment)
                )
            }
        }
    }

    /**
     * Renders the full-row first-recharge offer. Its click listener is set once in onViewAction
     * and reads mSkuItem, which each bindData replaces.
     */
    inner class FirstRechargeView : View.OnClickListener, ItemViewCreator<SkuItem> {
        private lateinit var coinStoreItemLayoutBinding: ShareCardBinding
        private lateinit var mSkuItem: SkuItem

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.item_first_recharge_coin_store, parent, false)
        }

        override fun onViewAction(view: View?, pos: Int) {
            coinStoreItemLayoutBinding = ShareCardBinding.bind(view!!)
            coinStoreItemLayoutBinding.root.setOnClickListener(this)
        }

        override fun bindData(position: Int, item: SkuItem, viewType: Int) {
            this.mSkuItem = item
            coinStoreItemLayoutBinding.title.setText(item.counts.toString())
            coinStoreItemLayoutBinding.content.setText(item.price)
            // Only a positive discount shows the discount label and the second, struck-through
            // price. setFlags replaces the paint's flags with strike-through plus anti-alias.
            if (item.discount > 0.0f) {
                coinStoreItemLayoutBinding.timestamp.setVisibility(View.VISIBLE)
                coinStoreItemLayoutBinding.timestamp.setText(ChatUtils.formatDiscountLabel(item.discount))
                coinStoreItemLayoutBinding.subtitle.setVisibility(View.VISIBLE)
                coinStoreItemLayoutBinding.subtitle.setText(ChatUtils.formatDiscountedPrice(item))
                coinStoreItemLayoutBinding.subtitle.paint.setAntiAlias(true)
                coinStoreItemLayoutBinding.subtitle.paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
            } else {
                coinStoreItemLayoutBinding.subtitle.setVisibility(View.GONE)
                coinStoreItemLayoutBinding.timestamp.setVisibility(View.GONE)
            }
        }

        fun updateCountdown(remainingSeconds: Int) {
            // For example, 3725 seconds gives hours 1, minutes 2 and seconds 5, padded in the user
            // locale to 01, 02 and 05. Minutes and seconds wrap at 60, but hours do not.
            val hours = remainingSeconds / 3600
            val minutes = (remainingSeconds / 60) % 60
            val seconds = remainingSeconds % 60

            val hoursStr =
                String.format(LocaleManager.getInstance().userLocale, "%02d", hours)
            val minutesStr =
                String.format(LocaleManager.getInstance().userLocale, "%02d", minutes)
            val secondsStr =
                String.format(LocaleManager.getInstance().userLocale, "%02d", seconds)


            // Hours appear only when at least one hour remains. For 125 seconds, hours is 0, so
            // only 02 and 05 are passed to R.string.g5.
            val countDownHhRmm = if (hours > 0) {
                ResourceUtils.formatString(R.string.g4, hoursStr, minutesStr, secondsStr)
            } else {
                ResourceUtils.formatString(R.string.g5, minutesStr, secondsStr)
            }
            coinStoreItemLayoutBinding.counter.setText(countDownHhRmm)
        }

        /**
         * Buys whichever item the most recent bindData stored in mSkuItem.
         */
        override fun onClick(v: View?) {
            coinStoreViewModel?.startPurchase(
                getActivity(),
                mSkuItem,
                EventTracker.paramsOf(this@CoinStoreFragment)
            )
        }
    }

    companion object {
        /**
         * Used as the dialog's fragment tag, as the cur_page tracking value and in the
         * HelperManager broadcast.
         */
        const val TAG: String = "CoinStore"

        /**
         * Opens the store without any product to buy automatically.
         */
        @JvmStatic
        fun newInstance(source: String?, params: TrackParams?): CoinStoreFragment =
            createWithProductId(source, params, null)

        fun createWithProductId(
            source: String?,
            params: TrackParams?,
            productId: String?
        ): CoinStoreFragment {
            // product_id is written only when one is given, so onViewCreated reads null otherwise.
            // TrackUtils.putParams adds the tracking params to the same bundle.
            val bundle = Bundle().apply {
                if (productId != null) {
                    putString("product_id", productId)
                }
            }
            TrackUtils.putParams(bundle, params)
            return CoinStoreFragment().apply {
                arguments = bundle
            }
        }
    }
}
