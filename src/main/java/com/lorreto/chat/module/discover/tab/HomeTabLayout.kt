/*
 * Shows a grid of language tabs, with an optional search cell and a "more" cell, inside a
 * RecyclerView, and can switch between a full list and a folded list that fits a fixed number of
 * rows. setTabsWithConfig sets the column count, row limit and typefaces, and must run before
 * setTabs, which reads config without a null check. Both setters rebuild the two lists and report
 * the collapsed height to the listener. They then call refreshList, which swaps the adapter's
 * items, fades the divider and animates the grid height. Item binders are given this view as their
 * click listener, so every tap comes back through onItemClick and is passed on to
 * OnHomeTabListener.
 */
package com.lorreto.chat.module.discover.tab

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.model.discover.FontConfig
import com.lorreto.chat.data.model.discover.TabInfo
import com.lorreto.chat.databinding.RecyclerPageBaseBinding
import com.lorreto.chat.module.callback.OnItemClickListener
import com.lorreto.chat.module.discover.tab.binder.LanguageHeaderViewBinder
import com.lorreto.chat.module.discover.tab.binder.LanguageMoreViewBinder
import com.lorreto.chat.module.discover.tab.binder.SearchViewBinder
import com.lorreto.chat.module.discover.tab.item.LanguageMoreItem
import com.lorreto.chat.module.discover.tab.item.SearchItem
import com.lorreto.chat.module.discover.tab.item.TabItem
import com.lorreto.chat.util.ResourceUtils
import me.drakeet.multitype.MultiTypeAdapter
import java.util.concurrent.atomic.AtomicBoolean

class HomeTabLayout : ConstraintLayout, OnItemClickListener<Any> {
    private lateinit var binding: RecyclerPageBaseBinding
    var valueAnimator: ValueAnimator? = null
    var mHomeTabInterface: OnHomeTabListener? = null
    var config: FontConfig? = null
    var selectedLanguageItem: TabItem? = null
    private lateinit var adapter: MultiTypeAdapter
    var moreItem: LanguageMoreItem? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = RecyclerPageBaseBinding.inflate(LayoutInflater.from(context), this, true)
        setupAdapter()
    }

    private fun setupAdapter() {
        adapter = MultiTypeAdapter(ArrayList<Any>())
        // Each binder receives this view as its listener, so taps on any of the three item types
        // arrive in onItemClick.
        adapter.register(TabItem::class.java, LanguageHeaderViewBinder(this))
        adapter.register(LanguageMoreItem::class.java, LanguageMoreViewBinder(this))
        adapter.register(SearchItem::class.java, SearchViewBinder(this))
        // With no item animator, the notifyDataSetChanged calls after a selection change redraw
        // cells in place without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // Tapping the backdrop around the grid hides the whole view rather than only collapsing
        // it.
        binding.rootLayout.setOnClickListener {
            visibility = GONE
        }
    }

    /**
     * dataFold is the folded list: it holds at most defaultLine * spanSize cells, and the last
     * cell is the more item when tabs overflow. languages always holds every tab plus the search
     * item.
     */
    var dataFold = mutableListOf<Any>()
    var languages: MutableList<Any> = mutableListOf()
    var defaultLine = 2

    var enableSearch: Boolean = true
    /**
     * Chooses which list refreshList shows: true shows languages, false shows dataFold. It also
     * controls whether animateHeight adds 8dp.
     */
    var headerOpen: AtomicBoolean = AtomicBoolean(true)
    var mMinHeight: Int = ResourceUtils.dpToPx(44f)
    var spanSize  = 4

    /**
     * Rows are the item count divided by spanSize, rounded up. For example, 9 items and 4 columns
     * give 2 + 1 = 3 rows, so the target is 132dp, or 140dp when open. The target never drops
     * below mMinHeight, and the animation starts from the current measured height.
     */
    private fun animateHeight() {
        cancelHeightAnimation()
        val itemSize: Int
        if (headerOpen.get()) {
            itemSize = languages.size / spanSize + (if(languages.size % spanSize > 0) 1 else 0)
        } else {
            itemSize = dataFold.size / spanSize + (if(dataFold.size % spanSize > 0) 1 else 0)
        }

        val toHeight: Int = maxOf(mMinHeight, ResourceUtils.dpToPx(itemSize * 44f))
        valueAnimator = ValueAnimator.ofInt(binding.recyclerView.measuredHeight,
            toHeight + if (headerOpen.get()) ResourceUtils.dpToPx(8f) else 0).apply {
            duration = 200
            addUpdateListener { animation: ValueAnimator ->
                val params = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
                val value = animation.animatedValue as Int
                params.height = value
                binding.recyclerView.layoutParams = params
            }
        }
        valueAnimator?.start()
    }

    private fun cancelHeightAnimation() {
        // Runs before each new animation and on detach. Listeners are removed before cancel, so
        // the old animator has nothing left to call back.
        valueAnimator?.let { animator ->
            animator.removeAllListeners()
            animator.removeAllUpdateListeners()
            animator.cancel()
        }
    }

    private fun refreshList() {
        adapter.items = if(headerOpen.get()) languages else dataFold
        adapter.notifyDataSetChanged()
        if (headerOpen.get()) {
            binding.divider.clearAnimation()
            binding.divider.visibility = VISIBLE
            binding.divider.alpha = 0f
            binding.divider.animate().alpha(1f).setDuration(200).start()
        } else {
            binding.divider.clearAnimation()
            binding.divider.alpha = 1f
            binding.divider.animate().alpha(0f).setDuration(200).start()
            // Setting GONE is delayed by 200ms to match the fade, so the divider only leaves the
            // layout once it is fully transparent.
            binding.divider.postDelayed({binding.divider.visibility = GONE}, 200)
        }
        animateHeight()
    }

    fun setTabs(tabInfos: List<TabInfo>) {
        val mediumTypeface = config!!.mediumTypeface
        val boldTypeface = config!!.boldTypeface

        // This count comes from TabConfigManager rather than from tabInfos, so the folding cut can
        // differ from the list passed in.
        var canInsertIndex = TabConfigManager.tabs!!.size + if (enableSearch) 1 else 0

        val origins: MutableList<Any> = tabInfos.toMutableList<Any>().apply {
            if (enableSearch) {
                add(SearchItem())
            }
        }

        // When the cells overflow the folded rows, one slot is reserved for the more item. For
        // example, with 2 rows, 4 columns and 11 cells, canInsertIndex becomes 7, so indices 0 to
        // 6 go into dataFold, followed by the more item. The search cell is last in origins, so it
        // is dropped from the folded list when the list is capped.
        if (canInsertIndex > defaultLine * spanSize) {
            canInsertIndex =  defaultLine * spanSize - 1
        }


        languages.clear()
        dataFold.clear()

        origins.forEachIndexed { index, item ->
            if (item is TabInfo) {
                val newItem = TabItem(item.title, item.key, mediumTypeface, boldTypeface)
                languages.add(newItem)
                // The previous selection is matched by key and rebound to the new TabItem
                // instance, so it survives a rebuild. If no key matches, selectedLanguageItem
                // keeps pointing at the old object.
                if (selectedLanguageItem != null && TextUtils.equals(selectedLanguageItem!!.key, newItem.key)) {
                    selectedLanguageItem = newItem
                    newItem.selected = true
                }
                if (index <= canInsertIndex - 1) dataFold.add(newItem)
            } else if (item is SearchItem) {
                languages.add(item)
                if (index <= canInsertIndex - 1) {
                    dataFold.add(item)
                }
            }
        }
        if(languages.size > defaultLine * spanSize) {
            moreItem = LanguageMoreItem(mediumTypeface, boldTypeface)
            dataFold.add(moreItem!!)
        }

        // This is the row count, rounded up. Fewer rows than defaultLine shrink mMinHeight to fit.
        // Otherwise mMinHeight keeps its earlier value, because this method never resets it.
        val size = languages.size / spanSize + if (languages.size % spanSize == 0) 0 else 1

        if (size < defaultLine) {
            mMinHeight = ResourceUtils.dpToPx(44f) * size
        }
        // The view's own minHeight is mMinHeight plus 8dp.
        minHeight = mMinHeight + ResourceUtils.dpToPx(8f)

        if (mHomeTabInterface != null) {
            // The listener receives the height without the extra 8dp.
            mHomeTabInterface!!.onHeightChanged(mMinHeight)
        }
        refreshList()
    }

    fun setTabsWithConfig(tabInfos: List<TabInfo>, homeTabConfig: FontConfig) {
        this.config = homeTabConfig
        // minLines sets both the folded row limit and the starting minimum height. maxLines
        // becomes the grid's column count.
        mMinHeight = ResourceUtils.dpToPx(44f) * homeTabConfig.minLines
        spanSize = homeTabConfig.maxLines
        defaultLine = homeTabConfig.minLines
        binding.recyclerView.layoutManager = GridLayoutManager(context, spanSize)

        val boldTypeface = homeTabConfig.boldTypeface
        val mediumTypeface = homeTabConfig.mediumTypeface
        var canInsertIndex = tabInfos.size + if (enableSearch) 1 else 0
        val origins: MutableList<Any> = tabInfos.toMutableList<Any>().apply {
            if (enableSearch) {
                add(SearchItem())
            }
        }

        if (canInsertIndex > defaultLine * spanSize) {
            canInsertIndex =  defaultLine * spanSize - 1
        }

        languages.clear()
        dataFold.clear()

        origins.forEachIndexed { index, item ->
            if (item is TabInfo) {
                val newItem = TabItem(item.title, item.key, mediumTypeface, boldTypeface)
                languages.add(newItem)
                // Unlike setTabs, this method always selects the first tab, so any earlier
                // selection is discarded.
                if (index == 0) {
                    selectedLanguageItem = newItem
                    newItem.selected = true
                }
                if (index <= canInsertIndex - 1) dataFold.add(newItem)
            } else if (item is SearchItem) {
                languages.add(item)
                if (index <= canInsertIndex - 1) {
                    dataFold.add(item)
                }
            }
        }
        if(languages.size > defaultLine * spanSize) {
            moreItem = LanguageMoreItem(mediumTypeface, boldTypeface)
            dataFold.add(moreItem!!)
            // Show the full language list once, the first time it does not fit
            if (!ConfigPreferences.getInstance().getBoolean("has_show_language_tab")) {
                headerOpen.set(true)
                ConfigPreferences.getInstance().setBoolean("has_show_language_tab", true)
            }
        }

        val size = languages.size / spanSize + if (languages.size % spanSize == 0) 0 else 1

        if (size < defaultLine) {
            mMinHeight = ResourceUtils.dpToPx(44f) * size
        }
        minHeight = mMinHeight + ResourceUtils.dpToPx(8f)

        if (mHomeTabInterface != null) {
            mHomeTabInterface!!.onHeightChanged(mMinHeight)
        }
        refreshList()

        // Runs after refreshList, so the listener sees the default selection once the new items
        // are in the adapter.
        mHomeTabInterface?.onLanguageSelected(selectedLanguageItem)
    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelHeightAnimation()
    }

    override fun onItemClick(obj: Any) {
        if (obj is TabItem) {
            selectedLanguageItem = obj
            languages.forEach {
                if (it is TabItem) {
                    // Selection is decided by key, so exactly the tabs sharing the tapped key are
                    // marked selected.
                    it.selected = TextUtils.equals(selectedLanguageItem!!.key, it.key)
                }
            }
            // The more cell is highlighted when the chosen tab is not in the folded list. This
            // signals that the selection is hidden behind it.
            moreItem?.selected = !dataFold.contains(selectedLanguageItem!!)
            adapter.notifyDataSetChanged()
            // When the full list is showing, choosing a tab hides the view. The listener is still
            // notified afterwards.
            if (headerOpen.get()) {
                visibility = GONE
            }
            mHomeTabInterface?.onLanguageSelected(selectedLanguageItem)
        } else if (obj is LanguageMoreItem) {
            visibility = GONE
        } else if (obj is SearchItem) {
            mHomeTabInterface?.onToggleClick()
        }
    }

    fun setHomeTabInterface(listener: OnHomeTabListener?) {
        mHomeTabInterface = listener
    }


    interface OnHomeTabListener{
        fun onLanguageSelected(tabItem: TabItem?)
        fun onHeightChanged(height: Int)
        fun onToggleClick()
    }
}
