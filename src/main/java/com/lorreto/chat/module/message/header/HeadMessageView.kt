/*
 * Wraps an inflated TabLayout in a custom header. Each title becomes a tab whose custom view holds
 * an 18sp text label and is 36dp high. TabSelectedListener, once registered on the tab layout,
 * makes the label bold with a background when its tab is selected and plain when it is not.
 * setTabView with an adapter rebuilds the tabs from the same title list whenever the adapter
 * reports a change, and removes its observer when the tab layout is detached. Two helpers reach
 * into private TabLayout fields by reflection and give up silently if those fields cannot be read.
 */
package com.lorreto.chat.module.message.header

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.lorreto.chat.R
import com.lorreto.chat.util.ResourceUtils

class HeadMessageView : FrameLayout {
    var tabLayout: TabLayout? = null

    var tabListener: TabLayout.OnTabSelectedListener = TabSelectedListener()

    inner class TabSelectedListener : TabLayout.OnTabSelectedListener{
        override fun onTabSelected(tab: TabLayout.Tab) {
            applyTabStyle(tab, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            applyTabStyle(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            applyTabStyle(tab, true)
        }
    }

    constructor(context: Context?) : super(context!!) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, i: Int) : super(context!!, attrs, i) {
        initView()
    }

    fun initView() {
        // tabLayout stays null until this runs, and every other method dereferences it with !!.
        tabLayout =
            LayoutInflater.from(context).inflate(R.layout.b0, this, true)
                .findViewById(R.id.a11)
    }

    fun setTabView(titles: List<String>) {
        // Tabs are appended after any existing ones; the adapter-based overload removes all tabs
        // before calling this.
        for (i in 0 until titles.size) {
            tabLayout!!.addTab(createTab(titles[i]))
        }
    }
    fun setTabViewNotClipChildren(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        try {
            // The tab's view is read from its declared field named view; any lookup or access
            // failure is printed and the tab keeps its default clipping.
            val viewField = tab.javaClass.getDeclaredField("view")
            viewField.isAccessible = true

            val tabViewValue = viewField.get(tab)
            if (tabViewValue is ViewGroup) {
                tabViewValue.clipChildren = false
                tabViewValue.clipToPadding = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createTab(head:String): TabLayout.Tab {
        val tab = tabLayout!!.newTab()

        setTabViewNotClipChildren(tab)
        val view = LayoutInflater.from(context).inflate(R.layout.hd, null)
        val title = view.findViewById<View>(R.id.a14) as TextView
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        title.setTextColor(ResourceUtils.getColor(R.color.ah))
        title.setText(head)
        view.setLayoutParams(
            LinearLayout.LayoutParams(
                -1,
                ResourceUtils.dpToPx(36f)
            )
        )
        // The text is also stored on the tab because applyTabStyle copies tab.text back into the
        // label.
        tab.setText(head)
        tab.setCustomView(view)
        return tab
    }

    private fun applyTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView ?: return

        val titleView = customView.findViewById<TextView>(R.id.a14) ?: return

        if (selected) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            titleView.setTextColor(ResourceUtils.getColor(R.color.bh))
            customView.background = ResourceUtils.getDrawable(R.drawable.dk)
        } else {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            titleView.setTextColor(ResourceUtils.getColor(R.color.ah))
            customView.background = null
        }
        titleView.setText(tab.text)
    }

    fun setCurrentTab(position: Int) {
        // An out-of-range position makes getTabAt return null, and the !! then throws.
        tabLayout!!.getTabAt(position)!!.select()
    }

    fun setIndicatorWidth(startX: Int, endX: Int) {
        val tabLayout = tabLayout!!
        val tabLayoutClass = tabLayout.javaClass
        try {
            // Every failure, including the explicit null check below, lands in the empty catch and
            // leaves the tab views as they were.
            val tabStripField = tabLayoutClass.getDeclaredField("slidingTabIndicator")
            tabStripField.isAccessible = true

            val tabStrip = tabStripField[tabLayout]
            if (tabStrip == null) {
                throw NullPointerException("null cannot be cast to non-null type android.widget.LinearLayout")
            }

            tabStrip as LinearLayout
            val childCount = tabStrip.childCount

            for (i in 0 until childCount) {
                val child = tabStrip.getChildAt(i)
                child.setPadding(0, 0, 0, 0)

                // Each tab view gets an equal weighted share of the width, with the given dp
                // values as start and end margins; for example, startX 8 becomes dpToPx(8f)
                // pixels.
                val layoutParams = LinearLayout.LayoutParams(0, -1, 1.0f)
                layoutParams.marginStart = ResourceUtils.dpToPx(startX.toFloat())
                layoutParams.marginEnd = ResourceUtils.dpToPx(endX.toFloat())
                child.setLayoutParams(layoutParams)
                child.invalidate()
            }
        } catch (e: Exception) {
        }
    }


    fun setTabView(titles: List<String>?, pagerAdapter: PagerAdapter) {
        if (titles == null || titles.size == 0) {
            return
        }

        val observer: DataSetObserver = object : DataSetObserver() {
            // The rebuild uses the titles captured when this overload was called, not titles from
            // the adapter. It is posted to the tab layout's message queue rather than run inside
            // the callback.
            override fun onChanged() {
                super.onChanged()
                tabLayout!!.post {
                    tabLayout!!.removeAllTabs()
                    setTabView(
                        titles
                    )
                }
            }
        }
        try {
            // A failed registration is ignored; the tabs are still built once below.
            pagerAdapter.registerDataSetObserver(observer)
        } catch (unused: Exception) {
        }

        // Each call adds a new observer and a new detach listener; detaching the tab layout
        // unregisters the observer from this call.
        tabLayout!!.addOnAttachStateChangeListener(
            ObserverDetachListener(pagerAdapter, observer)
        )

        tabLayout!!.removeAllTabs()
        setTabView(titles)
    }
}
