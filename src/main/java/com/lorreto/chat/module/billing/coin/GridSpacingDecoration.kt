package com.lorreto.chat.module.billing.coin

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps in a grid of spanCount columns: neighbouring cells are horizontalSpacing apart and
 * rows verticalSpacing apart, with no gap at the outer edges. A cell spanning several columns
 * (the first-recharge card) takes the gaps of the columns it covers.
 */
class GridSpacingDecoration(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams as? GridLayoutManager.LayoutParams
        val column = lp?.spanIndex ?: (parent.getChildAdapterPosition(view) % spanCount)
        val span = lp?.spanSize ?: 1
        outRect.left = horizontalSpacing * column / spanCount
        outRect.right = horizontalSpacing - horizontalSpacing * (column + span) / spanCount
        outRect.bottom = verticalSpacing
    }
}
