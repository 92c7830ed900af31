/*
 * Drops a banner-like content view in from above the screen and slides it back out after a set
 * time. showFor plays the entry animation, marks the view as showing and posts hideRunnable on the
 * view's handler. hide is called by that runnable or directly; it removes the pending runnable and
 * plays the exit animation. The showing flag stops repeat hide calls, and it stops a late exit
 * animation from hiding a view that was shown again.
 */
package com.lorreto.chat.module.live.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.lorreto.chat.R
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils

/**
 * 自动显示，延时后自动隐藏
 */
class AutoHideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var contentView: View = inflate(context, R.layout.view_auto_hide, this)

    private fun init() {
        visibility = GONE
    }

    private val hideRunnable: Runnable = object : Runnable {
        override fun run() {
            hide()
            handler?.removeCallbacks(this)
        }
    }

    private var showing = false

    init {
        init()
    }

    fun showFor(duration: Long) {
        showing = true

        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(
                    contentView, View.TRANSLATION_Y.name,
                    -ResourceUtils.dpToPx(100f).toFloat(), UiUtils.getStatusBarHeight(context).toFloat()
                ).setDuration(400).apply {
                    interpolator = OvershootInterpolator()
                },
                ObjectAnimator.ofFloat(
                    contentView, View.ALPHA.name, 0f, 1f
                ).setDuration(400)
            )
        }.start()

        visibility = VISIBLE

        // Each call posts another copy of the same runnable, and removeCallbacks in hide clears
        // every pending copy at once.
        handler?.postDelayed(hideRunnable, duration)
    }

    fun hide() {
        if (!showing) return
        handler?.removeCallbacks(hideRunnable)
        showing = false
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(
                    contentView, View.TRANSLATION_Y.name,
                    -ResourceUtils.dpToPx(64f).toFloat()
                ).setDuration(400),
                ObjectAnimator.ofFloat(
                    contentView, View.ALPHA.name, 1f, 0f
                ).setDuration(400)
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // This is checked again at the end because showFor may run during the 400ms
                    // exit, and in that case the view stays visible.
                    if (!showing) visibility = GONE
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

            })
        }.start()
    }

}
