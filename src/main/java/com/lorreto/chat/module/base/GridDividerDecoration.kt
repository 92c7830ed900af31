/*
 * Item decoration that draws one drawable as grid lines between RecyclerView items. getItemOffsets
 * reserves a gap on the right and bottom of each item, sized by the drawable's intrinsic height,
 * and drops it for the last column or last row. onDraw then paints the drawable below each
 * attached child, above first-row children and to the right of every child. Span count comes from
 * a GridLayoutManager or a StaggeredGridLayoutManager.
 */
package com.lorreto.chat.module.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridDividerDecoration(context: Context, @DrawableRes dividerRes: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable = context.resources.getDrawable(dividerRes)
    private val dividerHeight: Int = divider.intrinsicHeight

    /**
     * Returns -1 for any other layout manager; getItemOffsets only uses the span count inside its
     * grid branches.
     */
    private fun getSpanCount(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        var spanCount = -1
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            spanCount = layoutManager.spanCount
        }
        return spanCount
    }

    override fun onDraw(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        // Horizontal dividers below each item, plus one above each item of the first row
        var childCount = recyclerView.childCount
        if (childCount > 0) {
            var i = 0
            while (true) {
                val child = recyclerView.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val left = child.left - params.leftMargin
                // Widening by the divider width lets the horizontal line also cover the corner
                // where it meets the vertical line at the item's right edge.
                val right = child.right + params.rightMargin + divider.intrinsicWidth
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
                // Attached-child indices below the span count count as the first row; these are
                // indices among visible children, not adapter positions.
                if (i < getSpanCount(recyclerView)) {
                    divider.setBounds(left, child.top, right, child.top + dividerHeight)
                    divider.draw(canvas)
                }
                i++
                if (i >= childCount) {
                    break
                }
            }
        }
        // Vertical dividers to the right of each item
        childCount = recyclerView.childCount
        if (childCount > 0) {
            var i = 0
            while (true) {
                val child = recyclerView.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.top - params.topMargin
                val bottom = child.bottom + params.bottomMargin
                val left = child.right + params.rightMargin
                val right = left + divider.intrinsicWidth
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
                i++
                if (i >= childCount) {
                    break
                }
            }
        }
    }

    override fun getItemOffsets(rect: Rect, itemPosition: Int, recyclerView: RecyclerView) {
        val spanCount = getSpanCount(recyclerView)
        // This is the adapter's full item count, not the number of attached children; !! throws if
        // no adapter is set.
        val childCount = recyclerView.adapter!!.itemCount
        var bottom = dividerHeight
        var right = dividerHeight
        // Grid layouts leave out the bottom or right offset at their outer edges
        val layoutManager = recyclerView.layoutManager
        when (layoutManager) {
            is GridLayoutManager -> if (itemPosition >= childCount - childCount % spanCount) {
                bottom = 0
            }
            is StaggeredGridLayoutManager -> {
                val orientation = layoutManager.orientation
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    if (itemPosition >= childCount - childCount % spanCount) {
                        bottom = 0
                    }
                } else {
                    // Horizontal staggered grids swap rows and columns: with 3 spans, positions 2,
                    // 5 and 8 end a column and drop their bottom gap.
                    if ((itemPosition + 1) % spanCount == 0) {
                        bottom = 0
                    }
                }
            }
        }
        val itemLayoutManager = recyclerView.layoutManager
        when (itemLayoutManager) {
            is GridLayoutManager -> if ((itemPosition + 1) % spanCount == 0) {
                right = 0
            }
            is StaggeredGridLayoutManager -> {
                val orientation = itemLayoutManager.orientation
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    if ((itemPosition + 1) % spanCount == 0) {
                        right = 0
                    }
                } else {
                    if (itemPosition >= childCount - childCount % spanCount) {
                        right = 0
                    }
                }
            }
        }
        // Offsets go only on the right and bottom and left and top stay zero, which is why onDraw
        // adds a line above first-row children.
        rect.set(0, 0, right, bottom)
    }

    /**
     * Delegates to the position overload with viewLayoutPosition, the position as of the last
     * layout pass.
     */
    override fun getItemOffsets(rect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        getItemOffsets(rect, itemPosition, recyclerView)
    }
}
