/*
 * Hosts the messages screen. It inflates a binding that holds a tab strip and a MessagesViewPager,
 * fills the pager with its pages through this fragment's child fragment manager, and links the tab
 * strip to the pager. The binding is only set in createMainView, so setCurrentTab must not run
 * before the view exists.
 */
package com.lorreto.chat.module.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.lorreto.chat.databinding.TabPagerBinding3
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.util.UiUtils

class ConversationsFragment: BaseFragment<Presenter>() {
    private var binding: TabPagerBinding3?=null

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabPagerBinding3.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.applyStatusBarPadding(binding!!.tabLayout)
        binding!!.messagesPager.setupTabs(this)
        binding!!.messagesPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        })
        binding!!.tabLayout.setViewPager(binding!!.messagesPager)
    }


    fun setCurrentTab(tab: Int) {
        // Only indices 0 and 1 are applied; a value of 2 or more returns and leaves the page
        // unchanged.
        if (tab >= 2) {
            return
        }
        binding!!.messagesPager.setCurrentItem(tab, true)
    }


    companion object Factory {
        fun newInstance(): ConversationsFragment {
            return ConversationsFragment()
        }
    }
}
