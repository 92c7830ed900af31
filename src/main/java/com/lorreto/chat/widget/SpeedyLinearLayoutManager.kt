/*
 * Makes smooth scrolling to a list position run at a fixed pace scaled by screen density: each
 * request builds a one-off LinearSmoothScroller, gives it the target position and starts it.
 */
package com.lorreto.chat.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView, state: RecyclerView.State,
        position: Int
    ) {
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.getContext()) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    // Delegates to the layout manager so the scroller knows which direction the
                    // target lies in.
                    return this@SpeedyLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Milliseconds per pixel: at 480 dpi this is 6/480 = 0.0125 ms, so distance on
                    // screen, not density, sets the duration.
                    return 6f / displayMetrics.densityDpi
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    companion object
}
