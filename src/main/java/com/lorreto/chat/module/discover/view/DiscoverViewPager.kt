/*
 * A right-to-left aware view pager that keeps parallel lists of fragments and titles, which both
 * constructors create empty. Its inner adapter reads those lists by position on every call, so
 * each fragment index needs a title at the same index.
 */
package com.lorreto.chat.module.discover.view

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager

class DiscoverViewPager : RtlViewPager {
    constructor(context: Context?) : super(context) {
        initLists()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initLists()
    }

    var mFragments: MutableList<Fragment>? = null
    var mTitles: MutableList<String>? = null
    var mPagerAdapter: FragmentAdapter? = null
    private fun initLists() {
        mFragments = ArrayList()
        mTitles = ArrayList()
    }

    /**
     * As an inner class it reads the pager's current lists on each call instead of copying them,
     * so later changes to the lists show up on the next lookup.
     */
    inner class FragmentAdapter protected constructor(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments!![position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles!![position]
        }

        override fun getCount(): Int {
            // A null fragment list counts as zero pages.
            return if (mFragments == null) 0 else mFragments!!.size
        }
    }
}
