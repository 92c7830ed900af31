/*
 * Binds each SkuDisplayItem to a plan card in a MultiType list. The card shows the discount,
 * price, monthly price, trial days, selection style and reward count, and taps are reported
 * through clickItem. Trial display is decided on each bind by asking the shared
 * VipSubscribeViewModel. The framework's onCreateViewHolder and onBindViewHolder only delegate to
 * createViewHolder and bindViewHolder.
 */
package com.lorreto.chat.module.billing.vip.privilege

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorreto.chat.R
import com.lorreto.chat.databinding.CardListBinding
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.vip.VipSubscribeViewModel
import com.lorreto.chat.module.billing.vip.plans.SkuDisplayItem
import com.lorreto.chat.module.callback.OnItemClickListener
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ResourceUtils
import me.drakeet.multitype.ItemViewBinder

class VipPrivilegeAdapter(
    private val clickItem: OnItemClickListener<SkuDisplayItem>,
    private val vipSubViewModel: VipSubscribeViewModel
) : ItemViewBinder<SkuDisplayItem, VipPrivilegeAdapter.PrivilegeViewHolder>() {

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): PrivilegeViewHolder {
        val itemView: View = inflater.inflate(R.layout.ih, parent, false)
        return PrivilegeViewHolder(itemView)
    }

    protected fun bindViewHolder(holder: PrivilegeViewHolder, item: SkuDisplayItem) {
        // An item without a skuItem returns early, so a recycled card keeps whatever was bound to
        // it last.
        val skuItem: SkuItem = item.skuItem ?: return
        val resources = holder.binding.cardView.getResources()

        if (!TextUtils.isEmpty(item.discountText)) {
            holder.binding.subtitleText.setText(item.discountText)
            holder.binding.subtitleText.setVisibility(View.VISIBLE)
        } else {
            holder.binding.subtitleText.setVisibility(View.INVISIBLE)
        }

        // An empty price, monthly price or discount leaves the old text in place on a recycled
        // view. Only the visibility is reset.
        if (!TextUtils.isEmpty(item.priceText)) holder.binding.footerText.setText(item.priceText)

        if (!TextUtils.isEmpty(item.monthlyPrice)) {
            holder.binding.badgeText.setText(item.monthlyPrice)
            holder.binding.timeText.setText(item.subtitle)
        }

        // 推荐且可试用时显示试用天数
        if (item.recommended && vipSubViewModel.isTrialEligible(skuItem)) {
            holder.binding.statusText.setText(resources.getString(R.string.dg, skuItem.probationDays))
            holder.binding.bottomBar.setVisibility(View.VISIBLE)
            holder.binding.footerText.setVisibility(View.GONE)
            holder.binding.subtitleText.setVisibility(View.INVISIBLE)
        } else {
            holder.binding.bottomBar.setVisibility(View.GONE)
            holder.binding.footerText.setVisibility(View.VISIBLE)
            holder.binding.subtitleText.setVisibility(if (TextUtils.isEmpty(item.discountText)) View.INVISIBLE else View.VISIBLE)
        }

        // The selection is marked by the card background.
        if (item.selected) {
            holder.binding.cardView.setBackgroundResource(R.drawable.f1)
            holder.binding.timeText.setTextColor(ResourceUtils.getColor(R.color.l1))
            holder.binding.countText.setTextColor(ResourceUtils.getColor(R.color.l1))
            holder.binding.statusText.setTextColor(ResourceUtils.getColor(R.color.l1))
        } else {
            holder.binding.cardView.setBackgroundResource(R.drawable.f2)
            holder.binding.timeText.setTextColor(ResourceUtils.getColor(R.color.l1))
            holder.binding.countText.setTextColor(ResourceUtils.getColor(R.color.l1))
            holder.binding.statusText.setTextColor(ResourceUtils.getColor(R.color.l1))
        }
        // The listener is set again on each bind, so a recycled card reports the item bound to it
        // now.
        holder.binding.cardView.setOnClickListener(View.OnClickListener { v: View? ->
            clickItem.onItemClick(
                item
            )
        })
        holder.binding.imageView.setImageResource(ChatUtils.getCoinIconRes(skuItem.productId))
        // A positive reward count is shown as "+N", so 30 becomes "+30". INVISIBLE keeps the
        // label's space when there is no reward.
        if (skuItem.rewardCounts > 0) {
            holder.binding.titleText.setVisibility(View.VISIBLE)
            holder.binding.titleText.setText(String.format("+%s", skuItem.rewardCounts))
        } else {
            holder.binding.titleText.setVisibility(View.INVISIBLE)
        }
    }

    class PrivilegeViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val binding: CardListBinding = CardListBinding.bind(itemView)
    }

    protected override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PrivilegeViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected override fun onBindViewHolder(holder: PrivilegeViewHolder, item: SkuDisplayItem) {
        bindViewHolder(holder, item)
    }
}
