/*
 * Shows a full-screen, non-cancelable rating dialog with five stars and an animated hint.
 * onViewCreated wires each star to its index and starts an endlessly repeating sweep whose value
 * moves imageView2 and lights the stars up to value / 45. It also records "rate_showed" in
 * ConfigPreferences. Tapping a star stops the sweep and calls updateStars with click set. That
 * call either opens the store page for the fifth star or, once only, slides the stars and two
 * texts up and enables the input views. Close and submit both dismiss, and onDismiss forwards to
 * onDismissListener and cancels the sweep.
 */
package com.lorreto.chat.module.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.databinding.ChatInputBinding
import com.lorreto.chat.module.base.BaseDialogFragment
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils

class RatingDialog : BaseDialogFragment() {

    /**
     * Kept so a star tap and onDismiss can cancel the infinite sweep.
     */
    private var mIvHandleAnimator: ValueAnimator? = null
    /**
     * Set once and never cleared, so the slide-up runs at most once per dialog instance.
     */
    private var isAnimating = false
    var onDismissListener: DialogInterface.OnDismissListener? = null
    private lateinit var dialogBinding: ChatInputBinding
    override fun setStyle() {
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Sets a transparent background, no title bar and the g0 window animations.
                // requestFeature must run before the window content is set, which is why this is
                // called first in onCreateView.
                window.setBackgroundDrawable(ColorDrawable(0))
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.setWindowAnimations(R.style.g0)
            }
        }
    }

    override fun onCreateView(vi: LayoutInflater, p: ViewGroup?, b: Bundle?): View {
        setStyle()
        // Back presses and outside taps do not dismiss. Only close, submit or the fifth star do.
        isCancelable = false
        dialogBinding = ChatInputBinding.inflate(vi, p, false)
        dialogBinding.textView1.text = ResourceUtils.getString(R.string.ed) + ResourceUtils.getString(R.string.ee)
        dialogBinding.imageView1.setOnClickListener { onCloseClick(it) }
        dialogBinding.textView2.setOnClickListener { onSubmitClick(it) }

        return dialogBinding.root
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onSubmitClick(view: View) {
        showToastAndDismiss()
    }

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageViews = arrayOf<ImageView>(
            dialogBinding.imageView3,
            dialogBinding.imageView4,
            dialogBinding.imageView5,
            dialogBinding.imageView6,
            dialogBinding.imageView7
        )
        var imageLevel = 0
        for (imageView in imageViews) {
            // Copied into a val so each listener keeps its own index, from 0 for imageView3 up to
            // 4 for imageView7, rather than the loop counter's final value.
            val finalImageLevel = imageLevel
            imageView.setOnClickListener { v: View? ->
                onStarClick(imageViews, finalImageLevel, v)
            }
            imageLevel++
        }
        val isRtl = UiUtils.isRtlLayout()
        // One cycle runs from 0 to 190 over 3 s and restarts until it is cancelled.
        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(0, 190)
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            onHandleAnimationUpdate(isRtl, imageViews, animation)
        }
        valueAnimator.setDuration(3000)
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE)
        valueAnimator.start()
        mIvHandleAnimator = valueAnimator
        // Written on every view creation, including recreation.
        ConfigPreferences.getInstance().setBoolean("rate_showed", true)
    }

    private fun onStarClick(imageViews: Array<ImageView>, imageLevel: Int, v: View?) {
        dialogBinding.imageView2.visibility = View.GONE
        // Stops the sweep so its updates no longer overwrite the star levels set by the tap.
        mIvHandleAnimator?.cancel()
        updateStars(imageViews, imageLevel, true)
    }

    private fun onHandleAnimationUpdate(
        isRtl: Boolean,
        imageViews: Array<ImageView>,
        animation: ValueAnimator
    ) {
        val value = animation.getAnimatedValue() as Int
        // The hint stays opaque for most of the cycle and fades over the last ten steps: value 180
        // gives alpha 250, 186 gives 100 and 190 gives 0.
        if (value < 180) {
            dialogBinding.imageView2.setImageAlpha(255)
        } else {
            dialogBinding.imageView2.setImageAlpha((190 - value) * 25)
        }
        dialogBinding.imageView2.setTranslationX((ResourceUtils.dpToPx(value.toFloat()) * if (isRtl) -1 else 1).toFloat())
        // Integer division maps 0..190 to levels 0..4. For example, value 100 lights index 2,
        // since 100 / 45 = 2.
        updateStars(imageViews, value / 45, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                window.setLayout(-1, -1)
            }
        }
    }

    /**
     * Stars before targetLevel get image level 1, the one at targetLevel gets 2 and later ones get
     * 0. With targetLevel 2 the levels are 1,1,2,0,0.
     */
    private fun updateStars(imageViews: Array<ImageView>, targetLevel: Int, click: Boolean) {
        var index = 0
        for (imageView in imageViews) {
            if (index < targetLevel) {
                imageView.setImageLevel(1)
            } else if (index == targetLevel) {
                imageView.setImageLevel(2)
            } else {
                imageView.setImageLevel(0)
            }
            index++
        }
        if (!click) {
            return
        }
        // Only index 4, the fifth star, opens the store page and closes the dialog.
        if (targetLevel >= 4) {
            UiUtils.openInPlayStore(context, Uri.parse("market://details?id=com.lorreto.chat"))
            dismissAllowingStateLoss()
            return
        }
        if (!isAnimating) {
            isAnimating = true
            dialogBinding.imageView8.isEnabled = false
            dialogBinding.textView4.isEnabled = false
            val holder0 = PropertyValuesHolder.ofFloat(
                "y",
                dialogBinding.textView4.y, dialogBinding.textView4.y - ResourceUtils.dpToPx(200f)
            )
            // All five stars share this holder, so each one animates from imageView5's y to 200dp
            // above it, not from its own y.
            val holder1 = PropertyValuesHolder.ofFloat(
                "y",
                dialogBinding.imageView5.y, dialogBinding.imageView5.y - ResourceUtils.dpToPx(200f)
            )
            val holder2 = PropertyValuesHolder.ofFloat(
                "y",
                dialogBinding.textView3.y, dialogBinding.textView3.y - ResourceUtils.dpToPx(200f)
            )
            val set = AnimatorSet()
            val objectAnimators: Array<Animator> = arrayOf(
                ObjectAnimator.ofPropertyValuesHolder(dialogBinding.textView4, holder0),
                ObjectAnimator.ofPropertyValuesHolder(dialogBinding.imageView3, holder1),
                ObjectAnimator.ofPropertyValuesHolder(dialogBinding.imageView4, holder1),
                ObjectAnimator.ofPropertyValuesHolder(dialogBinding.imageView5, holder1),
                ObjectAnimator.ofPropertyValuesHolder(dialogBinding.imageView6, holder1),
                ObjectAnimator.ofPropertyValuesHolder(dialogBinding.imageView7, holder1),
                ObjectAnimator.ofPropertyValuesHolder(dialogBinding.textView3, holder2)
            )
            set.playTogether(*objectAnimators)
            set.setDuration(300)
            set.addListener(object : AnimatorListenerAdapter() {
                // The three input views become enabled only after the 300 ms slide ends.
                override fun onAnimationEnd(animation: Animator) {
                    dialogBinding.editText.isEnabled = true
                    dialogBinding.textView1.isEnabled = true
                    dialogBinding.textView2.isEnabled = true
                }
            })
            set.start()
        }
    }

    private fun showToastAndDismiss() {
        ToastUtils.showShort(AppState.appContext, R.string.l1)
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (onDismissListener != null) {
            onDismissListener!!.onDismiss(dialog)
        }
        // Cancelling here stops the infinite animator from running on after dismissal.
        if (mIvHandleAnimator != null) {
            mIvHandleAnimator!!.cancel()
        }
    }

    companion object {
        const val TAG = "RatingDialog"
    }
}
