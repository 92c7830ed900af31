/*
 * Builds DefaultLoadingView instances, optionally with a fixed height.
 */
package com.lorreto.chat.module.base.loading

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

object LoadingViewFactory {
    @JvmStatic
    fun createLoadingView(context: Context?): LoadingView = DefaultLoadingView(context)

    @JvmStatic
    fun createLoadingViewWithHeight(context: Context?, height: Int): LoadingView {
        val view = DefaultLoadingView(context)
        // These are FrameLayout params: the width always matches the parent and the height is the
        // given value.
        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return view
    }
}
