/*
 * Shows a rounded GradientDrawable whose two colours are recomputed on every frame of an endlessly
 * repeating animator. The animator runs 0 to 1 and back to 0 over 2000 ms. Each update uses
 * ArgbEvaluator between the two orangeColors entries for the top colour and the two redColors
 * entries for the bottom colour, then writes them into the drawable. The animator is public and is
 * not started here. Detaching removes its listeners and cancels it.
 */
package com.lorreto.chat.widget

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorreto.chat.util.ResourceUtils

class GradientAnimImageView(context: Context?, attrs: AttributeSet?) :
    AppCompatImageView(context!!, attrs) {

    private val redColors = intArrayOf(
        Color.parseColor("#FF3B2F"),  // 起点颜色
        Color.parseColor("#FF3B2F")
    )
    private val orangeColors = intArrayOf(
        Color.parseColor("#FF932F"),  // 起点颜色
        Color.parseColor("#FF932F")
    )
    /**
     * Top colour first and bottom colour second, to match the TOP_BOTTOM orientation.
     */
    private val gradientColors = intArrayOf(
        orangeColors[0], redColors[0]
    )
    private val gradientDrawable: GradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        gradientColors
    )

    /**
     * Keyframes 0, 1, 0 take each cycle out and back, so the repeats join without a jump.
     */
    val animator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f).setDuration(2000)
    init {
        gradientDrawable.cornerRadius = ResourceUtils.dpToPx(10f).toFloat()
        val argbEvaluator = ArgbEvaluator()
        animator.addUpdateListener {
            updateGradientColors(
                argbEvaluator,
                this,
                it
            )
        }
        animator.repeatCount = ValueAnimator.INFINITE
        setImageDrawable(gradientDrawable)
    }

    override fun onDetachedFromWindow() {
        // The update listener is added only in init, so once it is removed here, restarting the
        // animator after reattach no longer changes the colours.
        animator.removeAllUpdateListeners()
        animator.cancel()
        super.onDetachedFromWindow()
    }

    private fun updateGradientColors(
        argbEvaluator: ArgbEvaluator,
        view: GradientAnimImageView,
        animator: ValueAnimator
    ) {
        // The casts with ?: return skip the frame instead of failing if a value comes back null.
        val fraction = animator.animatedValue as Float? ?: return
        val startColor = argbEvaluator.evaluate(
            fraction,
            view.orangeColors[0],
            view.orangeColors[1]
        ) as Int? ?: return
        val endColor = argbEvaluator.evaluate(
            fraction,
            view.redColors[0],
            view.redColors[1]
        ) as Int? ?: return
        view.gradientColors[0] = startColor
        view.gradientColors[1] = endColor
        // Assigning colors again is what makes the drawable pick up and redraw the new values.
        view.gradientDrawable.colors = view.gradientColors
    }
}
