/*
 * A Lottie view that fades in before it starts playing, and pauses before it fades out and hides.
 * setVisibilityWithFade drives both paths through the view's property animator. isFadingOut tracks
 * a fade-out in progress, because visibility stays VISIBLE until that fade ends.
 */
package com.lorreto.chat.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class AppearLottieAnimationView : LottieAnimationView {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * True from the start of a fade-out until its end callback; it lets a VISIBLE request made
     * during the fade go through.
     */
    private var isFadingOut = false


    fun setVisibilityWithFade(targetVisibility: Int) {
        // Visibility stays VISIBLE until a fade-out ends, so a VISIBLE request during it must not
        // return here.
        if (visibility == targetVisibility && !isFadingOut) {
            return
        }
        if (targetVisibility == View.VISIBLE) {
            isFadingOut = false
            // The view starts fully transparent so the fade runs from 0 to 1; visibility becomes
            // VISIBLE only when the animation actually starts.
            alpha = 0f
            animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Lottie playback begins only after the fade-in completes.
                    playAnimation()
                }
            }).start()
        } else if ((targetVisibility == View.INVISIBLE) || (targetVisibility == View.GONE)) {
            isFadingOut = true
            animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Freezes the Lottie frame while the view fades out.
                    pauseAnimation()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    isFadingOut = false
                    visibility = View.GONE
                    // Alpha goes back to 1 once the view is hidden, so a later plain visibility
                    // change shows it opaque; the next fade-in sets alpha to 0 itself.
                    alpha = 1f
                    animation.removeAllListeners()
                }
            }).start()
        }
    }
}
