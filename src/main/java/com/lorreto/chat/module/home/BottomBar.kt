/*
 * Horizontal tab bar that inflates one tab view per entry in mDrawables and swaps every tab's icon
 * when a tab is selected. mDrawables is keyed by the selected index, and each array holds the icon
 * for each tab position, so one lookup restyles the whole bar. selectTab notifies
 * onCheckedListener, while selectTabSilently does the same restyle without notifying. Both record
 * currentIndex, which root uses to pick a label from rootIndex, and badge and visibility helpers
 * address tabs by child position.
 */
package com.lorreto.chat.module.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorreto.chat.R
import com.lorreto.chat.util.ResourceUtils

class BottomBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Example: with tab 2 selected, tab 0 shows r9, tab 1 rh, tab 2 r7, tab 3 rb and tab 4 re.
     */
    var mDrawables: MutableMap<Int, Array<Int>> = HashMap()
    private lateinit var rootIndex: List<String>
    /**
     * -1 means no tab is selected yet, so the first selectTab call with any valid index always
     * applies.
     */
    var currentIndex = -1
    var onCheckedListener: OnTabCheckedListener? = null

    init {
        orientation = HORIZONTAL
        initTabs()
    }

    interface OnTabCheckedListener {
        fun onTabChecked(index: Int)
    }

    private fun initTabs() {
        mDrawables[0] = arrayOf(
            R.drawable.r_, R.drawable.rh, R.drawable.r6, R.drawable.rb, R.drawable.re
        )
        mDrawables[1] = arrayOf(
            R.drawable.r9, R.drawable.ri, R.drawable.r6, R.drawable.rb, R.drawable.re
        )
        mDrawables[2] = arrayOf(
            R.drawable.r9, R.drawable.rh, R.drawable.r7, R.drawable.rb, R.drawable.re
        )
        mDrawables[3] = arrayOf(
            R.drawable.ra, R.drawable.rj, R.drawable.r8, R.drawable.rc, R.drawable.rg
        )
        mDrawables[4] = arrayOf(
            R.drawable.ra, R.drawable.rj, R.drawable.r8, R.drawable.rd, R.drawable.rf
        )

        rootIndex = listOf(
            ResourceUtils.getString(R.string.gx),
            ResourceUtils.getString(R.string.h1),
            ResourceUtils.getString(R.string.gw),
            ResourceUtils.getString(R.string.gy),
            ResourceUtils.getString(R.string.gz)
        )
    }

    private fun onIndexChanged(index: Int) {
    }

    val root: String
        get() = rootIndex[currentIndex]

    fun setupTabs(listener: OnTabCheckedListener?) {
        onCheckedListener = listener
        // initTabs registers five entries, so five tab views are added in index order, and each
        // click handler captures its own index.
        val count = mDrawables.size
        if (count > 0) {
            var i = 0
            do {
                val tabView = LayoutInflater.from(context)
                    .inflate(R.layout.df, this, false)
                val finalI = i
                tabView.setOnClickListener { v -> onTabClick(this@BottomBar, finalI, v) }
                addView(tabView)
                i++
            } while (i < count)
        }
    }

    private fun onTabClick(bottomBar: BottomBar, index: Int, v: View) {
        bottomBar.selectTab(index)
    }

    fun selectTab(index: Int) {
        if (index != currentIndex) {
            val drawables = mDrawables[index]!!
            var i = 0
            val childCount = childCount
            if (childCount > 0) {
                do {
                    val child = getChildAt(i)
                    val iconView = child.findViewById<View>(R.id.of) as ImageView
                    // Child i takes icon i from the selected set, so the children must be exactly
                    // the tabs added by setupTabs.
                    iconView.setImageResource(drawables[i])
                    i++
                } while (i < childCount)
            }
            onIndexChanged(index)
            // The listener runs before currentIndex is updated, so inside the callback it still
            // sees the previous index.
            onCheckedListener?.onTabChecked(index)
            currentIndex = index
        }
    }

    fun selectTabSilently(index: Int) {
        if (index != currentIndex) {
            val drawables = mDrawables[index]!!
            var i = 0
            val childCount = childCount
            if (childCount > 0) {
                do {
                    val child = getChildAt(i)
                    val iconView = child.findViewById<View>(R.id.of) as ImageView
                    iconView.setImageResource(drawables[i])
                    i++
                } while (i < childCount)
            }
            onIndexChanged(index)
            currentIndex = index
        }
    }

    fun setBadgeShow(index: Int, count: Int) {
        val tv = getChildAt(index).findViewById<View>(R.id.ct) as TextView
        tv.visibility = if (count > 0) VISIBLE else GONE
        // Counts above 99 show as 99+, for example 150; zero or a negative count hides the badge.
        tv.text = if (count <= 99) count.toString() else "99+"
    }

    fun setItemShow(index: Int, show: Boolean) {
        getChildAt(index).visibility = if (show) VISIBLE else GONE
    }
}
