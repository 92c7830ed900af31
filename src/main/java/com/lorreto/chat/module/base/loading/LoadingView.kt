/*
 * Base FrameLayout for loading overlays. It holds the main content view that subclasses show or
 * hide, and forwards reload and empty clicks to one optional LoadingActionListener.
 */
package com.lorreto.chat.module.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

abstract class LoadingView @JvmOverloads constructor(context: Context?, attributeSet: AttributeSet? = null) :
        FrameLayout(context!!, attributeSet), LoadingStateMarker, LoadingStateController, EmptyStateMarker {
    private var reloadClickListener: LoadingActionListener? = null
    var mainView: View? = null

    fun setReloadClickListener(listener: LoadingActionListener?) {
        reloadClickListener = listener
    }

    /**
     * This is open so subclasses can intercept clicks; with no listener set, clicks are ignored.
     */
    open fun onReloadClick(v: View) {
        reloadClickListener?.onReloadClick(v)
    }

    open fun onEmptyClick(emptyView: View) {
        reloadClickListener?.onEmptyClick(emptyView)
    }
}
