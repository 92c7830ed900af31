/*
 * A ScrollView whose dispatchTouchEvent returns false without calling super, so touch events reach
 * neither it nor its children.
 */
package com.lorreto.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

@Suppress("unused")
class NoFocusScrollView : ScrollView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * False marks the event unhandled, so once ACTION_DOWN is rejected the rest of that gesture is
     * not sent to this view.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        return false // Touch events are never dispatched
    }
}
