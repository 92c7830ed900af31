/*
 * Extends the RTL view pager so that swiping can be switched off with setScroll. Each programmatic
 * page change goes to selectorCallback before the pager applies it.
 */
package com.lorreto.chat.module.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.lorreto.chat.widget.rtlviewpager.RtlViewPager

class HomeRtlViewPager : RtlViewPager {

    private var scrollEnabled = true
    var selectorCallback: SelectorCallback? = null

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When scrolling is disabled, the pager never intercepts, so child views keep receiving
        // touches.
        return scrollEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning true while disabled consumes the event without scrolling the pager.
        return if (scrollEnabled) super.onTouchEvent(ev) else true
    }

    override fun setCurrentItem(item: Int) {
        // The callback fires before super, so a listener sees the target index before the page
        // changes. Only calls through these two methods reach it.
        selectorCallback?.onSelected(item)
        super.setCurrentItem(item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        selectorCallback?.onSelected(item)
        super.setCurrentItem(item, smoothScroll)
    }

    fun setScroll(enable: Boolean) {
        scrollEnabled = enable
    }

    interface SelectorCallback {
        fun onSelected(item: Int)
    }
}
