/*
 * Bottom-sheet dialog that lists the payment channels for the SKU held by a PayChannelPresenter
 * and starts the channel the user taps. newInstance stores the presenter in a plain field.
 * onViewCreated hands it to PayChannelsViewModel, reads the channel list from it and binds the SKU
 * header. A row click calls prepareChannel with a listener that flips the ViewModel's
 * loadingState, and the fragment observes that state to show or hide the host activity's progress.
 * A broadcast receiver, registered in onAttach and removed in onDestroy, lets outside code dismiss
 * the sheet.
 */
package com.lorreto.chat.module.billing.channel

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatBaseActivity
import com.lorreto.chat.databinding.AvatarTextBinding
import com.lorreto.chat.databinding.RecyclerListBinding2
import com.lorreto.chat.module.base.BaseListAdapter
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.billing.bi.RechargeBroadcaster
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.bi.SkuPlacement
import com.lorreto.chat.module.billing.channel.pre.PayChannelItem
import com.lorreto.chat.module.billing.channel.pre.PayChannelListener
import com.lorreto.chat.module.billing.channel.pre.PayChannelPresenter
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import java.util.Locale

class PayChannelsFragment : BottomSheetDialogFragment() {

    private lateinit var channelsBinding: RecyclerListBinding2

    /**
     * This is set only through newInstance and is kept in no Bundle, so a fragment recreated by
     * the system has null here and dismisses itself in onViewCreated.
     */
    private var prePaymentManager: PayChannelPresenter? = null

    private lateinit var viewModel: PayChannelsViewModel

    /**
     * The receiver dismisses with state loss allowed, so it still works after the host has saved
     * state, but it acts only while the host activity is alive.
     */
    private val closeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (UiUtils.isActivityAlive(activity)) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The list has a single view type, and every row gets a fresh ChannelViewHolder.
     */
    inner class ChannelAdapter(context: Context?, data: MutableList<PayChannelItem>?) : BaseListAdapter<PayChannelItem>(context, data) {

        override fun resolveViewType(position: Int, model: PayChannelItem): Int {
            return 0
        }

        override fun createRenderer(viewType: Int): ItemViewCreator<PayChannelItem> {
            return ChannelViewHolder()
        }
    }

    /**
     * The holder keeps the last bound item so that a click acts on the row's current channel. The
     * binding is made once in onViewAction and reused across bindData calls.
     */
    inner class ChannelViewHolder : View.OnClickListener, ItemViewCreator<PayChannelItem> {

        private lateinit var binding: AvatarTextBinding

        private var channel: PayChannelItem? = null

        override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
            return inflater.inflate(R.layout.dw, container, false)
        }

        override fun onViewAction(viewContainer: View?, position: Int) {
            binding = AvatarTextBinding.bind(viewContainer!!)
            binding.root.setOnClickListener(this)
        }

        /**
         * The badge shows sortOrder only when it is above zero, so sortOrder 3 gives "+3".
         * nameView appears only for an item with isDefault set, which PayChannelsViewModel sets on
         * the last used channel.
         */
        @SuppressLint("SetTextI18n")
        override fun bindData(position: Int, model: PayChannelItem, item: Int) {
            channel = model
            binding.avatarView.controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.iconUrl)
                    .setAutoPlayAnimations(true)
                    .build()
            binding.timeView.text = model.channelName
            binding.nameView.visibility = if (model.isDefault) View.VISIBLE else View.GONE
            binding.statusView.visibility = if (model.sortOrder > 0) View.VISIBLE else View.GONE
            binding.statusView.text = String.format(Locale.US, "+%d", model.sortOrder)
            binding.contentView.text = model.description
        }

        override fun onClick(view: View?) {
            // A click that arrives before the first bindData has no channel and is ignored.
            if (channel == null) return
            val channelType = channel!!.channelType
            if (channelType != null) {
                // If the presenter is null, nothing is prepared, but the googleplay check below
                // still runs.
                prePaymentManager?.prepareChannel(channelType, object : PayChannelListener {
                    /**
                     * 通道启动初始化。
                     */
                    override fun onStart() {
                        viewModel.loadingState.value = true
                    }

                    /**
                     * 通道初始化完成后可以关闭loading。
                     */
                    override fun onFinish() {
                        viewModel.loadingState.value = false
                    }
                })
                // Only googleplay closes the sheet right after preparation starts. Other channels
                // leave it open, with loading driven by the listener.
                if ("googleplay" == channelType) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setStyle(STYLE_NORMAL, R.style.yd)
        // This registration is paired with the unregister in onDestroy.
        RechargeBroadcaster.registerReceiver(closeReceiver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.let { wind ->
            wind.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature only takes effect before the window content is set.
            wind.requestFeature(Window.FEATURE_NO_TITLE)
            wind.setWindowAnimations(R.style.ye) // add animations to dialog
        }
        channelsBinding = RecyclerListBinding2.inflate(inflater, container, false)
        return channelsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null SKU closes the sheet before viewModel is assigned, which is why onDestroy checks
        // isInitialized. This includes the case after recreation, when the presenter field has
        // been lost.
        val sku = prePaymentManager?.selectedSku
        if (sku == null) {
            dismissAllowingStateLoss()
            return
        }
        // The ViewModel survives configuration changes but this fragment's presenter field does
        // not, so the presenter is handed over again on each call.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PayChannelsViewModel::class.java)
        viewModel.prePaymentManager = prePaymentManager
        // loadingState starts as false, so the observer calls hideLoading once as soon as the view
        // lifecycle starts.
        viewModel.loadingState.observe(viewLifecycleOwner, {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        //recycler view
        val data = viewModel.getChannels()
        // A null list leaves the recycler without an adapter, while the SKU header below is still
        // bound.
        if (data != null) {
            channelsBinding.recyclerView.layoutManager = LinearLayoutManager(context)
            channelsBinding.recyclerView.adapter = ChannelAdapter(context, data)
        }
        bindSkuItem(sku)
    }

    /**
     * For subscription SKUs, the header shows the VIP period and a reward line. For the coin-type
     * placements it shows counts plus rewardCounts (100 and 20 format the string with 120), plus a
     * VIP label only when rewardDays is positive. Any other placement leaves the header views as
     * inflated.
     */
    private fun bindSkuItem(sku: SkuItem) {
        if (sku.skuPlacement == SkuPlacement.SUBSCRIBE.value) {
            channelsBinding.subtitleText.text = String.format("%s VIP", ChatUtils.formatVipPeriod(sku))
            if (sku.rewardCounts > 0) {
                channelsBinding.titleText.text = String.format("+%s", ResourceUtils.formatString(R.string.ga, sku.rewardCounts))
                channelsBinding.titleText.visibility = View.VISIBLE
            } else {
                channelsBinding.titleText.visibility = View.GONE
            }
            channelsBinding.iconImage.setImageResource(ChatUtils.getSubscribeIconRes(sku.productId))
        } else if (sku.skuPlacement == SkuPlacement.COINS_STORE.value
                || sku.skuPlacement == SkuPlacement.FIRST_RECHARGE.value
                || sku.skuPlacement == SkuPlacement.LIFE_MEMBER.value
                || sku.skuPlacement == SkuPlacement.INVISIBLE.value) {
            channelsBinding.subtitleText.text = ResourceUtils.formatString(R.string.ga, sku.counts + sku.rewardCounts)
            if (sku.rewardDays > 0) {
                channelsBinding.titleText.text = ChatUtils.formatVipLabel(sku)
                channelsBinding.titleText.visibility = View.VISIBLE
            } else {
                channelsBinding.titleText.visibility = View.GONE
            }
            channelsBinding.iconImage.setImageResource(ChatUtils.getCoinIconRes(sku.productId))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        //Defines what to do when the Dialog opens
        dialog.setOnShowListener { di: DialogInterface ->
            val draggableView = (di as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // If the bottom-sheet view is missing, the sheet keeps its default layout and state.
            if (draggableView != null) {
                val behavior = BottomSheetBehavior.from(draggableView)
                // Stretching the sheet to match its parent lets it fill the available height when
                // expanded, while the collapsed state set next still shows only the peek height.
                expandView(draggableView)
                // 4: collapsed state
                behavior.setState(4)
            }
        }
        return dialog
    }

    private fun expandView(v: View) {
        val lp = v.layoutParams
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        v.layoutParams = lp
    }

    /**
     * Both loading methods do nothing unless the host is a PitpatBaseActivity.
     */
    fun showLoading() {
        val activity = activity
        if (activity is PitpatBaseActivity) {
            activity.showProgress(true)
        }
    }

    fun hideLoading() {
        val activity = activity
        if (activity is PitpatBaseActivity) {
            activity.hideProgress()
        }
    }

    /**
     * Any exception from show is swallowed, such as the IllegalStateException raised after the
     * host has saved its state, and the sheet then stays hidden.
     */
    fun showSafely(manager: FragmentManager) {
        try {
            super.show(manager, "PayChannelsFragment")
        } catch (ignored: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is skipped when onViewCreated dismissed early and never created the ViewModel.
        if (this::viewModel.isInitialized) {
            // This drops the presenter reference held by the ViewModel, which can outlive this
            // fragment.
            viewModel.prePaymentManager = null
        }
        RechargeBroadcaster.unregisterReceiver(closeReceiver)
    }

    companion object {

        /**
         * The presenter has to come through here. A bare constructor call leaves it null, and the
         * sheet then dismisses itself when its view is created.
         */
        fun newInstance(prePaymentManager: PayChannelPresenter): PayChannelsFragment {
            val fragment = PayChannelsFragment()
            fragment.prePaymentManager = prePaymentManager
            return fragment
        }
    }
}
