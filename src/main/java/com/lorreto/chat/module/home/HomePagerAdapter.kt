/*
 * Serves fragments from the given list by position to ViewPager2. A null list reports zero pages,
 * so createFragment is not asked for one.
 */
package com.lorreto.chat.module.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomePagerAdapter(
    fragmentActivity: FragmentActivity, private val fragments: List<Fragment>?
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getItemCount(): Int {
        return fragments?.size ?: 0
    }
}
