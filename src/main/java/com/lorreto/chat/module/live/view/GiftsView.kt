/*
 * Shows a gift picker made of a tab strip and a pager of gift categories, plus a coin balance, a
 * countdown row and a recharge section. setCategories builds a fresh pager adapter on each call,
 * connects the tabs to the pager and passes in the non-null categories. setCoinCount either writes
 * the balance straight away or animates from the shown number to the new one. Clicks on the
 * divider and textView3 both go through onClick, which picks the action by view id.
 */
package com.lorreto.chat.module.live.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lorreto.chat.R
import com.lorreto.chat.data.model.chat.PropCategory
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.databinding.LiveTabBinding
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.live.adapter.PropCategoryPagerAdapter
import com.lorreto.chat.util.AnimationHelper
import com.lorreto.chat.util.UiUtils

class GiftsView : AbsWidgetView<VPBProp, LiveTabBinding>, View.OnClickListener {

    /**
     * Replaced by a new adapter on every setCategories call, so pages from an earlier call are
     * dropped.
     */
    private var giftAdapter: PropCategoryPagerAdapter? = null

    private var contentView: View? = null
    /**
     * Called with true when the view with id R.id.a54 is clicked; while null, that click does
     * nothing.
     */
    private var rechargeClickListener: ResponseCallback<Boolean>? = null
    private var showRechargeView = true

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Runs once the binding exists; which onClick branch a click reaches depends on the clicked
     * view's id matching one of the ids listed there.
     */
    override fun initViews() {
        contentView = binding?.root
        binding?.divider?.setOnClickListener(this)
        binding?.textView3?.setOnClickListener(this)
        binding?.linearLayout2?.setOnClickListener { v ->
            onRootClick(v)
        }
    }

    /**
     * A click from a view whose id matches neither branch is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.a6o -> hide();

            R.id.a54 -> {
                if (null != rechargeClickListener) {
                    rechargeClickListener?.onResponse(true)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.i6
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * The adapter gets its source and listener before it is attached to the pager, and the
     * categories are passed last. Each call also adds one more tab-selected listener and one more
     * page-change listener to the same views.
     */
    fun setCategories(categories: List<PropCategory?>?) {

        giftAdapter = PropCategoryPagerAdapter(fragmentManager)
        giftAdapter?.source = isVideoView
        giftAdapter?.listener = clickListener

        // TabLayout is linked to the pager before the adapter is set, so the tabs are rebuilt from
        // the adapter assigned below.
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)

        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding?.viewPager?.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding?.viewPager?.adapter = giftAdapter
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                binding?.viewPager?.currentItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Tabs are only shown when there is more than one category
        binding?.tabLayout?.visibility = if (categories == null || categories.size <= 1) View.GONE else View.VISIBLE
        // For example, three categories show the tab strip and a single category hides it. A null
        // list hides the tabs and passes null to the adapter.
        giftAdapter?.setCategories(categories?.filterNotNull())
    }

    /**
     * Does nothing until initViews has stored contentView, because it returns early while that
     * field is null.
     */
    fun setContentFullScreen() {

        if (null == contentView) return

        binding?.divider?.visibility = View.GONE
    }

    /**
     * A timeout of 0 hides the row and leaves its old text in place. Any other value, negative
     * ones included, is shown as plain digits, for example 15 becomes "15".
     */
    fun setCountDown(timeout: Long) {
        if (timeout == 0L) {
            binding?.linearLayout2?.visibility = View.GONE
            return
        }

        binding?.linearLayout2?.visibility = View.VISIBLE
        binding?.textView2?.text = timeout.toString()
    }


    fun setOnRechargeClickListener(rechargeClickListener: ResponseCallback<Boolean>?) {
        this.rechargeClickListener = rechargeClickListener
    }

    /**
     * Only linearLayout1's visibility follows the flag.
     */
    fun setShowRechargeView(showRechargeView: Boolean) {
        this.showRechargeView = showRechargeView
        binding?.linearLayout1?.visibility = if (showRechargeView) View.VISIBLE else View.GONE
    }

    /**
     * Holds the running balance animation so that a newer change can cancel it.
     */
    private var animatorSet2: AnimatorSet? = null

    /**
     * The number parsed from textView1 is the baseline. With 100 shown, a count of 100 returns at
     * once. With a count of 150 and valueChanged true, the text counts from 100 to 150 over 300 ms
     * while it wobbles. With valueChanged false, "150" is written directly.
     */
    fun setCoinCount(count: Long, valueChanged: Boolean) {


        if (UiUtils.getTextAsLong(binding?.textView1) == count) return

        if (valueChanged) {
            if (null != animatorSet2) {
                // Cancelling first stops two animators from writing textView1 at the same time.
                animatorSet2?.cancel()
                animatorSet2 = null
            }

            // Counts the shown value up to the new one while wobbling the text
            animatorSet2 = AnimationHelper.playTogether(
                    AnimationHelper.animateCountText(binding?.textView1, 300, AccelerateDecelerateInterpolator(),
                            UiUtils.getTextAsLong(binding?.textView1).toFloat(), count.toFloat()),
                    AnimationHelper.wobbleView(binding?.textView1, 0.8f, 1.2f, 4f, 300))

            animatorSet2?.run { start() }

        } else {
            binding?.textView1?.text = count.toString()
        }
    }

    companion object {
        fun onRootClick(v: View?) {}
    }
}
