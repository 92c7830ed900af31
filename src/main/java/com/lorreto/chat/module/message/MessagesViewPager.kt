/*
 * Builds the three-page messages pager. setupTabs appends a title and a fragment for each page in
 * matching order, then installs an adapter that reads both lists by position. The adapter, an
 * inner class, shares mFragments with the pager and writes back whichever fragment instance the
 * fragment manager actually attaches. This keeps conversationsFragment and getCurrentFragment
 * pointing at the page that is really shown.
 */
package com.lorreto.chat.module.message

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorreto.chat.R
import com.lorreto.chat.module.anchor.AnchorListFragment
import com.lorreto.chat.module.message.conversation.ConversationListFragment
import com.lorreto.chat.module.message.history.VideoHistoryFragment
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager
import java.util.ArrayList

/**
 * 消息页的ViewPager，包含会话、主播列表和视频历史三个页面
 */
class MessagesViewPager : RtlViewPager {
    var mPagerAdapter: FragmentAdapter? = null
    var mTitles: MutableList<String> = ArrayList()

    var conversationsFragment: ConversationListFragment? = null
    var mFragments: MutableList<Fragment>? = ArrayList()

    constructor(context: Context?) : super(context) {}


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    inner class FragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(i: Int): Fragment {
            return mFragments!![i]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is Fragment) {
                // After recreation the fragment manager can return a restored fragment instead of
                // calling getItem, so the list slot is replaced to match the page on screen.
                mFragments!![position] = item
                if (item is ConversationListFragment) {
                    conversationsFragment = item
                }
            }
            return item
        }

        override fun getCount(): Int {
            return if (mFragments == null) 0 else mFragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // mTitles and mFragments must stay the same length and order, or titles shift onto the
            // wrong pages or this index fails.
            return mTitles[position]
        }
    }

    fun getTitles(): List<String> {
        return mTitles
    }

    /**
     * Each call appends three more titles and fragments, so a second call doubles the pages.
     */
    fun setupTabs(fragment: Fragment) {
        var title = context.resources.getString(R.string.`in`)
        mTitles.add(title)
        this.conversationsFragment = ConversationListFragment.newInstance()
        mFragments!!.add(this.conversationsFragment!!)
        title = context.resources.getString(R.string.g_)
        mTitles.add(title)
        mFragments!!.add(AnchorListFragment.newInstance())
        title = context.resources.getString(R.string.gv)
        mTitles.add(title)
        mFragments!!.add(
            VideoHistoryFragment.newInstance(
                VideoHistoryFragment.createArguments()
            )
        )

        val fragmentManager = fragment.childFragmentManager
        mPagerAdapter = FragmentAdapter(fragmentManager)

        // With three pages, a limit of 3 on each side keeps every page's fragment alive.
        offscreenPageLimit = 3
        adapter = mPagerAdapter
    }

    fun getCurrentFragment(): Fragment? {
        // For example, with three pages and currentItem 3, the check 2 < 3 holds, so the result is
        // null.
        return if (mFragments == null || mFragments!!.size == 0 || mFragments!!.size - 1 < currentItem) {
            null
        } else mFragments!![currentItem]
    }
}
