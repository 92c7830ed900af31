/*
 * A ViewPager that catches IllegalArgumentException thrown while deciding whether to intercept a
 * touch, and treats that case as not intercepting.
 */
package com.lorreto.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class HackViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (ignore: IllegalArgumentException) {
            // Returning false leaves the event with the child views, so the exception does not
            // escape touch dispatch.
            false
        }
    }

}
