/*
 * Detects that a list has come to rest at its last item and reports it through onLoadMore. For
 * staggered grids, it caches the last visible position of each span on every scroll. The bottom
 * check then requires the last child to match the first or second cached span position and its
 * height to fit above the list's bottom edge. For other layout managers, the last child's position
 * must equal the final item.
 */
package com.lorreto.chat.module.base.loadmore

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * description: 解决瀑布流效果底部回调没位置,占满的布局
 */
abstract class LoadMoreScrollListener : RecyclerView.OnScrollListener() {

    private var lastPositions: IntArray? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            lastPositions =
                layoutManager.findLastVisibleItemPositions(null)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only idle states with at least one child are checked, so each settled scroll produces at
        // most one onLoadMore.
        val layoutManager = recyclerView.layoutManager!!
        val childCount = layoutManager.childCount
        if (childCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            val isAtBottom = isAtBottom(recyclerView)
            if (isAtBottom) {
                onLoadMore(recyclerView)
            }
        }
    }

    /**
     * 当前是否到达底部
     */
    fun isAtBottom(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager
        val isStaggeredGridLayoutManager =
            layoutManager is StaggeredGridLayoutManager
        val itemCount: Int
        var pos = 0
        var isAtBottom = false
        var view: View
        if (isStaggeredGridLayoutManager) {
            // The last child in child order is taken as the item to test.
            view = recyclerView.getChildAt(recyclerView.childCount - 1) ?: return false
            pos = recyclerView.getChildLayoutPosition(view)
            // True when the whole view fits between its top and the list's bottom. For example,
            // bottom 1000, top 700 and height 300 passes.
            isAtBottom = recyclerView.bottom - view.top >= view.measuredHeight
            if (lastPositions == null) {
                return false
            }
            // Only the first two spans' cached last positions are compared.
            if (lastPositions!![0] != pos && lastPositions!![1] != pos) {
                return false
            }
        } else {
            itemCount = layoutManager!!.itemCount
            view = recyclerView.getChildAt(recyclerView.childCount - 1)
            pos = recyclerView.getChildLayoutPosition(view)
            // With 10 items, the last child must be at position 9.
            if (itemCount - 1 == pos) {
                return true
            }
        }
        return isAtBottom
    }

    abstract fun onLoadMore(recyclerView: RecyclerView)

}
