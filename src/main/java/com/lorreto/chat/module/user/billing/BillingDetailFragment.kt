/*
 * Shows a two-tab screen that pages between a coin-spending list and a recharge-order list.
 * createMainView inflates the binding and must run before onViewCreated, which uses that binding.
 * onViewCreated sets the toolbar title, pads the status-bar spacer, fills the fragment list and
 * then wires pager, adapter and tab strip in that order. The inner adapter reads the outer
 * fragments list directly, so the order of that list fixes both the page order and the titles.
 */
package com.lorreto.chat.module.user.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorreto.chat.R
import com.lorreto.chat.databinding.TabPagerBinding2
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils

class BillingDetailFragment : BaseFragment<Presenter>() {
    /**
     * Index 0 holds the coins-out page and index 1 the recharge page; getItem and getPageTitle
     * both rely on this order.
     */
    private val fragments: MutableList<Fragment> = ArrayList<Fragment>(2)
    private var pagerAdapter: TabPagerAdapter? = null
    private lateinit var mFragmentBillingDetailBinding: TabPagerBinding2

    override fun createMainView(
        inflater: LayoutInflater,
        root: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mFragmentBillingDetailBinding = TabPagerBinding2.inflate(inflater, root, false)
        return mFragmentBillingDetailBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFragmentBillingDetailBinding.includedTab.toolbar.setTbTitle(R.string.kc)
        UiUtils.setViewHeightToStatusBar(mFragmentBillingDetailBinding.spaceView)
        fragments.add(CoinsOutFragment.newInstance())
        fragments.add(RechargeFragment.newInstance())
        val childFragmentManager = childFragmentManager
        this.pagerAdapter = TabPagerAdapter(childFragmentManager)
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either list.
        mFragmentBillingDetailBinding.pagerView.setOffscreenPageLimit(2)
        mFragmentBillingDetailBinding.pagerView.adapter = this.pagerAdapter
        // The tab strip is bound after the adapter is set so it can read the page count and titles
        // from it.
        mFragmentBillingDetailBinding.tabLayout.setViewPager(mFragmentBillingDetailBinding.pagerView)
    }

    private inner class TabPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Position 0 gets R.string.bl and every other position gets R.string.l_, so position 1
            // shows the second title.
            return ResourceUtils.getString(if (position == 0) R.string.bl else R.string.l_)
        }
    }

    companion object {
        /**
         * Returns a new bundle holding only the fullscreen flag, set to false, ready to pass to
         * newInstance.
         */
        fun createArguments(): Bundle? {
            val arg = Bundle()
            arg.putBoolean("fullscreen", false)
            return arg
        }

        fun newInstance(bundle: Bundle?): BillingDetailFragment {
            val fragment = BillingDetailFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
