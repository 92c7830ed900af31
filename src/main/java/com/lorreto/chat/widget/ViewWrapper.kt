package com.lorreto.chat.widget

import android.view.View

/**
 * The view must already have layout params, since both accessors dereference view.layoutParams
 * directly.
 */
class ViewWrapper(var view: View) {
    /**
     * Layout width of the wrapped view in pixels; setting it requests a new layout.
     */
    var width: Int
        get() = view.layoutParams.width
        set(width) {
            view.layoutParams.width = width
            view.requestLayout()
        }
    /**
     * Layout height of the wrapped view in pixels; setting it requests a new layout.
     */
    var height: Int
        get() = view.layoutParams.height
        set(height) {
            view.layoutParams.height = height
            view.requestLayout()
        }

}
