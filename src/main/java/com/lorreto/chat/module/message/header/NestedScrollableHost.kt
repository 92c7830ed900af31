/*
 * Decides, for each touch event before normal dispatch, whether its first child or the nearest
 * ViewPager2 ancestor should own the gesture, by calling requestDisallowInterceptTouchEvent on the
 * parent chain. On a down event it blocks interception. Once a move passes the touch slop, control
 * goes back to the pager if the move runs mostly across the pager's axis, or runs along it where
 * the child cannot scroll further. The child and the pager are looked up lazily and cached once a
 * pager is found.
 */
package com.lorreto.chat.module.message.header

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * 支持嵌套可滚动子View的Layout，会根据子View能否沿[viewPager]的方向滑动来传递滑动事件
 * 子View可以沿该方向滑动时，请求父View不拦截事件，否则交给父View处理
 */
class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context) {
        initTouchSlop()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTouchSlop()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initTouchSlop()
    }

    /**
     * Property initializers run before the secondary constructor bodies, so the value set by
     * initTouchSlop is not overwritten by this 0.
     */
    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f
    private var viewPager: ViewPager2? = null
    private var child: View? = null

    private fun initTouchSlop() {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun getViews() {
        child = if (childCount > 0) getChildAt(0) else null
        var v = parent
        while (v != null && v !is ViewPager2) {
            v = v.parent
        }
        this.viewPager = v as? ViewPager2
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A finger moving by a negative delta scrolls content toward positive positions, so the
        // sign is flipped; for example, delta -1f checks direction 1.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 match ViewPager2's horizontal and vertical orientation values.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> false
        }
    }

    private fun handleTouchEvent(e: MotionEvent) {
        if (viewPager == null) {
            // The first event after attach looks up the views before it is handled.
            getViews()
            if (viewPager == null) return
        }

        val orientation = viewPager!!.orientation

        // A child that cannot scroll either way never changes interception, which leaves the pager
        // in control.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) return

        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isVpHorizontal = (orientation == ViewPager2.ORIENTATION_HORIZONTAL)

            // 根据ViewPager2的滑动方向对两个方向的滑动距离加权
            val scaledDx = abs(dx) * if (isVpHorizontal) .5f else 1.0f
            val scaledDy = abs(dy) * if (isVpHorizontal) 1.0f else .5f

            // Only react once the move exceeds the touch slop in either direction.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // For a horizontal pager with dx 30 and dy 20, the weighted values are 15 and 20.
                // If the slop is below 20, the move counts as vertical and the parent may
                // intercept.
                if (isVpHorizontal == abs(scaledDy) > abs(scaledDx)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        } else if (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) {
            // The end of a gesture releases the block, so the next gesture starts fresh.
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        handleTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
