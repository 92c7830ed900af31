/*
 * Shows one nearby entry as a card: bind fills in the avatar and caption, and animateIn and
 * animateOut pop the inner card in and out with staggered scale and fade. The shown flag gates the
 * two, so animateIn runs only while the card is hidden and animateOut only after an entrance has
 * finished. currentAnimator holds the latest set so that a new animation or resetScale can cancel
 * it.
 */
package com.lorreto.chat.module.nearby.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorreto.chat.R
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.data.model.nearby.NearbyInfo
import com.lorreto.chat.databinding.ItemUserBinding
import com.lorreto.chat.widget.animtebtn.ElasticOutInterpolator
import com.lorreto.chat.widget.animtebtn.SmoothStepInterpolator
import java.text.DecimalFormat

class NearbyItemView : ConstraintLayout {
    /**
     * It becomes true only when an entrance set ends without being cancelled. resetScale clears
     * it, and so does the end of any exit set.
     */
    private var shown: Boolean = false
    private lateinit var itemNearByBinding: ItemUserBinding
    /**
     * The last set started by animateIn or animateOut; resetScale also cancels it when it is
     * paused, then drops it.
     */
    private var currentAnimator: Animator? = null

    constructor(context: Context) : super(context) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initBinding()
    }

    private fun initBinding() {
        itemNearByBinding = ItemUserBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun isLoggedIn(): Boolean {
        return AccountManager.instance.isVip
    }

    /**
     * A null anchorInfo gives the bundled fallback avatar. When isLoggedIn is true the caption is
     * the country, otherwise the raw distance string; either one falls back to empty text. A null
     * nearby leaves the views untouched.
     */
    fun bind(nearby: NearbyInfo?) {
        reset()
        if (nearby != null) {
            val user = nearby.anchorInfo
            if (user != null) {
                itemNearByBinding.avatarView.setImageURI(user.avatar)
            } else {
                itemNearByBinding.avatarView.setImageResource(R.drawable.qc)
            }
            if (isLoggedIn()) {
                if (user == null || TextUtils.isEmpty(user.country)) {
                    itemNearByBinding.nameView.text = ""
                } else {
                    itemNearByBinding.nameView.text = user.country
                }
            } else {
                if (!TextUtils.isEmpty(nearby.distance)) {
                    val df = DecimalFormat("0.0")
                    itemNearByBinding.nameView.text = nearby.distance ?: ""
                } else {
                    itemNearByBinding.nameView.text = ""
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }

    private fun reset() {}

    /**
     * Cancelling passes cancel and end on to the caller's listener. shown is then forced false,
     * whichever kind of set was running.
     */
    fun resetScale() {
        currentAnimator?.let { animator ->
            if (animator.isRunning || animator.isPaused) {
                animator.cancel()
                currentAnimator = null
            }
        }

        // Collapsing to zero scale gets the card ready for animateIn, which grows it from 0 to 1.
        itemNearByBinding.cardLayout.scaleX = 0f
        itemNearByBinding.cardLayout.scaleY = 0f
        shown = false
    }

    fun animateIn(
        index: Int,
        delay: Int,
        duration: Int,
        baseDelay: Int,
        listener: AnimatorListenerAdapter?
    ) {
        // A card that is already visible does nothing, and the listener gets no callbacks.
        if (shown) {
            return
        }
        // A running earlier set is cancelled so that two sets do not drive the same properties at
        // once.
        currentAnimator?.let { animator ->
            if (animator.isRunning) {
                animator.cancel()
            }
        }
        // Alpha is set to zero now so the card stays invisible through the start delay.
        itemNearByBinding.cardLayout.alpha = 0f
        val scaleX = ObjectAnimator.ofFloat(itemNearByBinding.cardLayout, "scaleX", 0f, 1f)
        scaleX.interpolator = ElasticOutInterpolator(0.38f)
        scaleX.duration = duration.toLong()
        val scaleY = ObjectAnimator.ofFloat(itemNearByBinding.cardLayout, "scaleY", 0f, 1f)
        scaleY.interpolator = ElasticOutInterpolator(0.38f)
        scaleY.duration = duration.toLong()
        val alpha = ObjectAnimator.ofFloat(itemNearByBinding.cardLayout, "alpha", 0f, 1f)
        // The fade takes a third of the time: a duration of 600 gives a 200 ms fade while the
        // elastic scale runs for 600 ms.
        alpha.duration = duration.toLong() / 3
        alpha.interpolator = SmoothStepInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY, alpha)
        // The delay staggers the cards: index 3, delay 50 and baseDelay 100 start after 250 ms.
        animatorSet.startDelay = (index * delay + baseDelay).toLong()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationCancel(animator: Animator) {
                cancelled = true
                listener?.onAnimationCancel(animator)
            }

            override fun onAnimationEnd(animator: Animator) {
                // Android also delivers onAnimationEnd after a cancel, so `shown` is set only when
                // this set ran to completion.
                animatorSet.removeAllListeners()
                listener?.onAnimationEnd(animator)
                if (!cancelled) {
                    shown = true
                }
            }

            override fun onAnimationStart(animator: Animator) {
                listener?.onAnimationStart(animator)
            }
        })
        animatorSet.start()
        currentAnimator = animatorSet
    }

    fun animateOut(
        index: Int,
        delay: Int,
        duration: Int,
        baseDelay: Int,
        listener: Animator.AnimatorListener?
    ) {
        // Only a card whose entrance has completed can exit; otherwise nothing runs.
        if (!shown) {
            return
        }
        currentAnimator?.let { animator ->
            if (animator.isRunning) {
                animator.cancel()
            }
        }
        // Alpha starts at full so the exit fades out from opaque even if an earlier fade was cut
        // short.
        itemNearByBinding.cardLayout.alpha = 1f
        val scaleX = ObjectAnimator.ofFloat(itemNearByBinding.cardLayout, "scaleX", 1f, 0f)
        scaleX.duration = duration.toLong()
        val scaleY = ObjectAnimator.ofFloat(itemNearByBinding.cardLayout, "scaleY", 1f, 0f)
        scaleY.duration = duration.toLong()
        val alpha = ObjectAnimator.ofFloat(itemNearByBinding.cardLayout, "alpha", 1f, 0f)
        alpha.duration = duration.toLong()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY, alpha)
        animatorSet.startDelay = (index * delay + baseDelay).toLong()
        // Unlike in animateIn, a single smooth-step interpolator set on the AnimatorSet covers all
        // three animators, and the fade runs for the whole duration.
        animatorSet.interpolator = SmoothStepInterpolator()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                listener?.onAnimationStart(animator)
            }

            override fun onAnimationEnd(animator: Animator) {
                animatorSet.removeAllListeners()
                listener?.onAnimationEnd(animator)
                // This is set even after a cancel, because end follows cancel, so a cancelled exit
                // still leaves the card able to animateIn again.
                shown = false
            }

            override fun onAnimationCancel(animator: Animator) {
                listener?.onAnimationCancel(animator)
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        animatorSet.start()
        currentAnimator = animatorSet
    }
}
