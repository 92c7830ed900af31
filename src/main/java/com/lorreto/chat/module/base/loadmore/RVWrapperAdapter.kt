/*
 * Wraps a list adapter so that position 0 is a header container and the last position is a footer
 * container, shifting every inner position by one. An observer on the inner adapter re-posts its
 * change events with the same offset, so the outer RecyclerView sees wrapped positions. Header and
 * footer use sentinel view types and, in a staggered grid, span the full width.
 */
package com.lorreto.chat.module.base.loadmore

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RVWrapperAdapter(
    adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    private val footerLayout: FrameLayout?,
    private val headerLayout: LinearLayout?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by attachAdapter, which init calls, so it is initialized before any override runs.
     */
    lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    /**
     * Translates inner positions to outer ones by adding one for the header. For example, an inner
     * insert at 0 becomes an outer insert at 1.
     */
    private val dataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart + 1, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart + 1, itemCount, payload)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart + 1, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart + 1, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // A moved range is forwarded as a single one-item move.
            notifyItemMoved(fromPosition + 1, toPosition + 1)
        }
    }

    init {
        attachAdapter(adapter)
    }

    /**
     * 绑定adapter
     */
    fun attachAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // Registers the offset observer on the given adapter and refreshes the whole list.
        this.adapter = adapter
        adapter.registerAdapterDataObserver(dataObserver)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One header plus one footer: 3 inner items give 5 positions, with 0 as header, 1 to 3 as
        // items and 4 as footer.
        return adapter.itemCount + 2
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is tested first. With an empty inner adapter, position 1 is the footer and 0
        // is the header.
        return if (position == adapter.itemCount + 1) {
            TYPE_FOOTER
        } else if (position == 0) {
            TYPE_HEADER
        } else {
            adapter.getItemViewType(position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(headerLayout)
        } else if (viewType == TYPE_FOOTER) {
            FooterViewHolder(footerLayout)
        } else {
            adapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer hold prebuilt containers, so only inner items are bound, each at its
        // position minus one.
        if (position != 0) {
            if (position != adapter.itemCount + 1) {
                adapter.onBindViewHolder(holder, position - 1)
            }
        }
    }

    /**
     * 当视图进入窗口时会被调用
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // 瀑布流下，设置View 占满一行（兼容瀑布流布局）
        val layoutParams = holder.itemView.layoutParams
        // Full span is set on every attach because holders are recycled, which also resets inner
        // items to a single span.
        if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val isFullSpan = isFooterViewType(holder.itemViewType) || isHeaderViewType(holder.itemViewType)
            val lp: StaggeredGridLayoutManager.LayoutParams = layoutParams
            lp.isFullSpan = isFullSpan
        }
    }

    private fun isFooterViewType(viewType: Int): Boolean {
        return viewType == TYPE_FOOTER
    }

    private fun isHeaderViewType(viewType: Int): Boolean {
        return viewType == TYPE_HEADER
    }

    /**
     * Both holders require non-null containers. LoadMoreRecycleView creates both containers before
     * it builds the wrapper.
     */
    class HeaderViewHolder(headerLayout: View?) : RecyclerView.ViewHolder(headerLayout!!)

    class FooterViewHolder(footerLayout: View?) : RecyclerView.ViewHolder(footerLayout!!)

    companion object {
        /**
         * Extreme values keep these types apart from inner view types, which are passed through
         * unchanged.
         */
        private const val TYPE_HEADER = Int.MIN_VALUE + 1
        private const val TYPE_FOOTER = Int.MAX_VALUE
    }
}
