/*
 * Shows pages of VPBProp items in a pager that is fixed at 212dp tall, with a page indicator. The
 * "data" argument supplies the pages. The "source" boolean argument picks which drawables the
 * adapter uses for active and inactive items. The select listener is copied into the adapter
 * during onCreateView, so it must be set before the view is created.
 */
package com.lorreto.chat.module.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.lorreto.chat.R
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.databinding.BannerIndicatorBinding
import com.lorreto.chat.module.callback.OnItemClickListener
import com.lorreto.chat.module.live.adapter.GiftWidgetsAdapter
import com.lorreto.chat.util.ResourceUtils

class MediaPagerFragment : Fragment() {
    /**
     * This value is read only in onCreateView; setting it after the adapter is built does not
     * reach that adapter.
     */
    fun setSelectListener(selectListener: OnItemClickListener<VPBProp>?) {
        this.selectListener = selectListener
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // It is inflated with a null parent, so no container layout params apply; the pager's size
        // is set by hand below.
        videoWidgetsFragmentBinding = BannerIndicatorBinding
            .inflate(LayoutInflater.from(context), null, false)
        val selectListener = selectListener
        // r3 is chosen only when "source" is present and false; no arguments, no key, or true all
        // give r2.
        val activeResourceId: Int = if (arguments == null) R.drawable.r2 else if (arguments!!.containsKey("source")) if (arguments!!.getBoolean("source", false)) R.drawable.r2 else R.drawable.r3 else R.drawable.r2
        // The same rule picks the inactive drawable: dw when "source" is present and false,
        // otherwise ex.
        val inActiveResourceId =
            if (arguments != null && arguments!!.containsKey("source") && !arguments!!.getBoolean(
                    "source",
                    false
                )
            ) R.drawable.dw else R.drawable.ex
        pagerAdapter =
            GiftWidgetsAdapter(requireContext(), selectListener, activeResourceId, inActiveResourceId)
        // The cast to a list of pages is unchecked; missing arguments or a missing "data" key pass
        // null to setPages.
        pagerAdapter?.setPages(arguments?.getSerializable("data") as List<List<VPBProp>>?)
        val dpToPx = ResourceUtils.dpToPx(212f)
        // -1 is MATCH_PARENT for the width; the height is 212dp converted to pixels.
        val linearlayout = LinearLayout.LayoutParams(-1, dpToPx)
        videoWidgetsFragmentBinding.pager.layoutParams = linearlayout
        videoWidgetsFragmentBinding.pager.adapter = pagerAdapter
        videoWidgetsFragmentBinding.indicator.setViewPager(videoWidgetsFragmentBinding.pager)
        videoWidgetsFragmentBinding.pager.currentItem = 0
        // This runs after the adapter and first page are in place, so the indicator is refreshed
        // from that state.
        videoWidgetsFragmentBinding.indicator.getDataSetObserver().onChanged()
        return videoWidgetsFragmentBinding.root
    }

    private lateinit var videoWidgetsFragmentBinding: BannerIndicatorBinding
    private var selectListener: OnItemClickListener<VPBProp>? = null
    private var pagerAdapter: GiftWidgetsAdapter? = null
}
