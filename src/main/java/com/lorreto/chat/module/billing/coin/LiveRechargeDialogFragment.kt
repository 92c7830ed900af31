/*
 * Shows a non-cancelable coin recharge dialog: it prints a price for the user ID it was created
 * with, lists coin packages, and starts a purchase when a row is tapped.
 * LiveRechargeDialogFragment builds a LiveRechargeViewModel in onViewCreated, starts its billing
 * and refresh, and then observes its skuItems and purchaseResult. New lists rebuild the
 * RecyclerView through SkuItemAdapter, which picks one of two row holders by SKU placement. Both
 * holders send taps back to the shared view model field. Purchase results are tracked, shown as a
 * toast and passed to billingDialogListener. The show and onDismiss methods turn the AppState
 * adjust flag on and off around the dialog's life.
 */
package com.lorreto.chat.module.billing.coin

import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.easy.tracker.core.TrackParams
import com.easy.tracker.util.EventTracker
import com.easy.tracker.util.TrackUtils
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.databinding.ItemButtonBinding
import com.lorreto.chat.databinding.ItemListBinding
import com.lorreto.chat.databinding.ItemTextBinding
import com.lorreto.chat.module.base.BaseDialogFragment
import com.lorreto.chat.module.base.BaseListAdapter
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.billing.PurchaseResult
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.bi.SkuPlacement
import com.lorreto.chat.module.helper.HelperManager
import com.lorreto.chat.module.helper.UnitPriceManager
import com.lorreto.chat.module.helper.visibility.VisibilityListener
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.CustomToast
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils

class LiveRechargeDialogFragment : BaseDialogFragment() {

    /**
     * Set in onCreateView, so any use before the view exists throws an uninitialized-property
     * error.
     */
    private lateinit var liveRechargeBinding: ItemListBinding

    /**
     * Stays null until the end of onViewCreated, so a row tap made earlier reaches startPurchase
     * through the safe call and does nothing.
     */
    private var liveRechargeViewModel: LiveRechargeViewModel? = null

    /**
     * Receives hide() on close, setVisible(true) after a successful purchase and setVisible(false)
     * after a failed one.
     */
    var billingDialogListener: VisibilityListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With cancel turned off, back and outside taps do nothing, so this class closes the
        // dialog only from the close button or a successful purchase.
        isCancelable = false
        setStyle()

        liveRechargeBinding = ItemListBinding.inflate(inflater, container, false)
        liveRechargeBinding.actionView.setOnClickListener(this::onCloseClick)

        return liveRechargeBinding.root
    }

    private fun onCloseClick(view: View) {
        // The listener is told before the dismiss starts.
        billingDialogListener?.hide()
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the fragment was not built through newInstance; the value is passed to
        // getPrice unchanged.
        val userId = arguments?.getString(ARG_USER_ID)
        val materialTips = UnitPriceManager.getInstance().getPrice(userId).videoChatPrice
        liveRechargeBinding.textView.text = ResourceUtils.formatString(R.string.nu, materialTips)

        // The page key is written into trackParams before coins_show is sent.
        trackParams["cur_page"] = TAG
        EventTracker.trackEvent(this, "coins_show")

        // The view model is scoped to this fragment. Billing setup and the first refresh run each
        // time the view is created.
        val liveRechargeViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[LiveRechargeViewModel::class.java]
        liveRechargeViewModel.initBilling(requireActivity(), childFragmentManager, TAG)
        liveRechargeViewModel.refresh(false)

        // Tying observers to viewLifecycleOwner stops updates once the view is destroyed.
        liveRechargeViewModel.skuItems.observe(viewLifecycleOwner, this::updateCoinList)
        liveRechargeViewModel.purchaseResult.observe(viewLifecycleOwner, this::handlePurchaseResult)

        this.liveRechargeViewModel = liveRechargeViewModel
    }

    /**
     * A null or empty list hides the RecyclerView. Every non-empty emission installs a new layout
     * manager and adapter and replaces the old rows.
     */
    private fun updateCoinList(productItemList: List<SkuItem>?) {
        if (productItemList.isNullOrEmpty()) {
            liveRechargeBinding.recyclerView.visibility = View.GONE
        } else {
            liveRechargeBinding.recyclerView.visibility = View.VISIBLE
            liveRechargeBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            liveRechargeBinding.recyclerView.adapter = SkuItemAdapter(context, productItemList)
        }
    }

    private fun handlePurchaseResult(result: PurchaseResult) {
        // google_pay is "yes" only when the channel equals "googleplay" exactly. Both keys are set
        // before purchase_coin is tracked.
        trackParams["google_pay"] = if (result.channel == "googleplay") "yes" else "no"
        trackParams["pay_result"] = if (result.success) "yes" else "no"
        EventTracker.trackEvent(this, "purchase_coin")

        if (result.success) {
            CustomToast.makeToast(activity, R.string.kw, Toast.LENGTH_SHORT).show()
            HelperManager.getSingleton().setState(257)
            billingDialogListener?.setVisible(true)
            dismissAllowingStateLoss()
        } else {
            CustomToast.makeToast(activity, R.string.kv, Toast.LENGTH_SHORT).show()
            billingDialogListener?.setVisible(false)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setWindowAnimations(R.style.g1)
            // The width is the screen width minus 58dp. For example, a 1080px screen at density 3
            // gives 1080 - 174 = 906px. The height wraps the content.
            setLayout(UiUtils.getScreenWidth(AppState.getAppContext()) - ResourceUtils.dpToPx(58f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Call this instead of the two-argument show so the helper state and the adjust flag are set
     * together with the TAG.
     */
    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, TAG)

        HelperManager.getSingleton().setState(258)

        AppState.setAdjustEnabled(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Undoes the flag set in show for every dismiss path.
        AppState.setAdjustEnabled(false)
    }

    /**
     * Rows with the first-recharge placement get view type 1 and FirstRechargeItemHolder. All
     * other rows get type 0 and CoinItemHolder.
     */
    inner class SkuItemAdapter(
        context: Context?,
        data: List<SkuItem>?
    ) : BaseListAdapter<SkuItem>(context, data) {

        override fun resolveViewType(position: Int, item: SkuItem): Int {
            return if (item.skuPlacement == SkuPlacement.FIRST_RECHARGE.value) 1 else 0
        }

        override fun createRenderer(viewType: Int): ItemViewCreator<SkuItem> {
            return if (viewType == 1) FirstRechargeItemHolder() else CoinItemHolder()
        }
    }

    /**
     * bindData uses the binding created in onViewAction, so it needs that call first.
     */
    inner class CoinItemHolder : ItemViewCreator<SkuItem> {

        private lateinit var binding: ItemButtonBinding

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.ic, parent, false)
        }

        override fun onViewAction(holderView: View?, viewType: Int) {
            // Throws if the base adapter passes a null view.
            binding = ItemButtonBinding.bind(holderView!!)
        }

        override fun bindData(position: Int, item: SkuItem, viewType: Int) {
            binding.iconImage.setImageResource(ChatUtils.getCoinIconRes(item.productId))
            binding.subtitleText.text = item.price
            binding.detailText.text = item.counts.toString()

            // The bonus appears only when positive, with a plus sign. For example, rewardCounts 50
            // shows "+50".
            if (item.rewardCounts > 0) {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = "+%s".format(item.rewardCounts)
            } else {
                binding.titleText.visibility = View.GONE
            }

            if (item.rewardDays > 0) {
                binding.actionText.visibility = View.VISIBLE
                binding.actionText.text = ChatUtils.formatVipLabel(item)
            } else {
                binding.actionText.visibility = View.GONE
            }

            // The listener is replaced on each bind, so a recycled row buys the item bound to it
            // now.
            binding.root.setOnClickListener { view -> onBuyClick(item, view) }
        }

        private fun onBuyClick(item: SkuItem, view: View) {
            liveRechargeViewModel?.startPurchase(activity, item, EventTracker.pageParams(this@LiveRechargeDialogFragment))
        }
    }

    inner class FirstRechargeItemHolder : ItemViewCreator<SkuItem> {

        private lateinit var binding: ItemTextBinding

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.id, parent, false)
        }

        override fun onViewAction(holderView: View?, viewType: Int) {
            binding = ItemTextBinding.bind(holderView!!)
        }

        /**
         * The count goes in the title and the price in the detail text.
         */
        override fun bindData(position: Int, item: SkuItem, viewType: Int) {
            binding.titleText.text = item.counts.toString()
            binding.detailText.text = item.price

            // A struck-through price appears only when discount is above zero. Zero or negative
            // hides it.
            if (item.discount > 0) {
                binding.subtitleText.visibility = View.VISIBLE
                binding.subtitleText.text = ChatUtils.formatDiscountedPrice(item)
                binding.subtitleText.paint.isAntiAlias = true
                // Assigning flags replaces all earlier paint flags with strike-through plus
                // anti-alias.
                binding.subtitleText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            } else {
                binding.subtitleText.visibility = View.GONE
            }

            binding.root.setOnClickListener { view -> onBuyClick(item, view) }
        }

        private fun onBuyClick(item: SkuItem, view: View) {
            liveRechargeViewModel?.startPurchase(activity, item, EventTracker.pageParams(this@LiveRechargeDialogFragment))
        }
    }

    companion object {
        const val TAG = "LiveRecharge"

        private const val ARG_USER_ID = "user_id"

        @JvmStatic
        fun newInstance(userId: String?, eventParams: TrackParams?): LiveRechargeDialogFragment {
            val rechargeFragment = LiveRechargeDialogFragment()

            val args = Bundle()
            args.putString(ARG_USER_ID, userId)
            TrackUtils.putParams(args, eventParams)

            rechargeFragment.arguments = args

            return rechargeFragment
        }
    }
}
