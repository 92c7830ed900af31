/*
 * A FrameLayout used as a stack whose last child is the top. New views go in at index 0, the
 * bottom, with shared layout params. Removing the top view lets a LayoutTransition slide it out.
 * The transition is set up once, on the first global layout pass with a known width, because the
 * slide distance depends on the width.
 */
package com.lorreto.chat.widget

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

open class AutoSwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * -1, -1 means MATCH_PARENT in both directions; setParams replaces it, and every later
     * addViewAtBottom uses it.
     */
    private var params: LayoutParams = LayoutParams(-1, -1)

    init {
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun getParams(): LayoutParams {
        return params
    }

    fun setParams(layoutParams: LayoutParams) {
        params = layoutParams
    }


    private fun setupLayoutTransition(viewGroup: ViewGroup) {
        val layoutTransition = LayoutTransition()
        // LayoutTransition clones this animator and retargets it to each removed child, so the
        // child slides left by this layout's width, as measured at setup, and fades to 0.9 alpha.
        layoutTransition.setAnimator(
            LayoutTransition.DISAPPEARING,
            ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("translationX", 0f, -width.toFloat()),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.9f)
            )
        )
        // This 300 ms applies to every transition type, not only the disappearing one.
        layoutTransition.setDuration(300)
        viewGroup.layoutTransition = layoutTransition
    }

    open fun removeTopView() {
        getTopView()?.let { removeView(it) }
    }

    fun getTopView(): View? {
        return if (childCount > 0) getChildAt(childCount - 1) else null
    }

    override fun onGlobalLayout() {
        // Width is 0 before the first measured layout; the listener stays registered until a
        // non-zero width is seen, so setup runs once.
        if (width != 0) {
            setupLayoutTransition(this)
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    open fun addViewAtBottom(view: View?) {
        // Index 0 places the view beneath all others; passing a null view makes ViewGroup.addView
        // throw.
        addView(view, 0, params)
    }
}
