/*
 * Shows a non-cancelable dialog for one user with their blurred avatar, the current gem balance,
 * and a message embedding that user's video chat price with an icon and a highlighted price. When
 * countdownSeconds is positive, showFullScreen starts both a ring animation and a CountDownTimer
 * that updates the seconds label. Both buttons and the countdown's end dismiss the dialog and call
 * the same confirmListener, so callers tell them apart only by the view passed. The timer field
 * doubles as a flag: once it is nulled, the ring's finish callback no longer triggers another
 * confirm.
 */
package com.lorreto.chat.module.ui.dialog

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.R
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.data.model.user.User
import com.lorreto.chat.databinding.CountDownViewBinding
import com.lorreto.chat.module.helper.UnitPriceManager
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.widget.CountDownRing
import java.util.concurrent.TimeUnit

class RemainTimeDialog(
    context: Context,
    private val user: User,
    private val countdownSeconds: Int = 20
) : BaseAlertDialog(context) {

    private lateinit var remainTimeLayoutBinding: CountDownViewBinding
    private var timer: CountDownTimer? = null

    var confirmListener: View.OnClickListener? = null

    /**
     * Never changed in this class, so countdownSeconds alone decides whether the countdown runs.
     */
    private var showCountdown = true

    override fun createContentView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup
    ): View {
        remainTimeLayoutBinding = CountDownViewBinding.inflate(layoutInflater, viewGroup, false)
        
        val layoutParams = remainTimeLayoutBinding.constraintLayout.layoutParams as ViewGroup.MarginLayoutParams
        // Uses a 60dp top margin when the countdown will run and 24dp otherwise; this condition
        // must match the one in showFullScreen.
        if (showCountdown && countdownSeconds > 0) {
            layoutParams.topMargin = ResourceUtils.dpToPx(60f)
        } else {
            layoutParams.topMargin = ResourceUtils.dpToPx(24f)
        }
        remainTimeLayoutBinding.constraintLayout.layoutParams = layoutParams
        
        // The balance is set here and set again in showFullScreen, so each show displays a fresh
        // value.
        remainTimeLayoutBinding.textView2.setText(
            AccountManager.instance.gemsBalance.toString()
        )

        remainTimeLayoutBinding.textView6.setOnClickListener(::onConfirm)
        remainTimeLayoutBinding.textView3.setOnClickListener(::onCancel)
        return remainTimeLayoutBinding.root
    }

    override fun showFullScreen() {
        super.showFullScreen()

        if (showCountdown && countdownSeconds > 0) {
            // The ring takes milliseconds, so the default 20 seconds becomes 20000.
            remainTimeLayoutBinding.countDownRing.start(
                countdownSeconds * 1000L,
                object : CountDownRing.OnFinishListener {
                    override fun onFinish() {
                        // A non-null timer means no button handler or timer finish has run yet,
                        // and this guard stops a second confirm callback.
                        if (timer != null) remainTimeLayoutBinding.textView6.performClick()
                    }
                }
            )
            remainTimeLayoutBinding.textView4.setText(countdownSeconds.toString())

            // Cancels any timer left from an earlier show before replacing it, so two timers never
            // update the same label.
            timer?.cancel()
            // Example: 20 seconds gives 20000 ms with 1000 ms ticks, and onTick floors each value,
            // so 19850 ms shows 19.
            timer = CountdownTimer(
                TimeUnit.SECONDS.toMillis(countdownSeconds.toLong()), // Total duration in milliseconds
                1000 // Interval in milliseconds (1 second)
            )
            timer?.start()
        }

        // Create the message and handle styling
        val unitPriceInfo = UnitPriceManager.getInstance().getPrice(user.userId)
        val chatPrice = ResourceUtils.formatString(R.string.g8, unitPriceInfo.videoChatPrice)
        val format = ResourceUtils.formatString(R.string.dd, chatPrice)

        // Create a SpannableStringBuilder for advanced text styling
        val spannableBuilder = SpannableStringBuilder(format)

        // Replace '@' with an icon as an ImageSpan
        val keyStartIndex = format.indexOf("@")
        val keyIcon = ImageSpan(context, R.drawable.yh)
        spannableBuilder.setSpan(
            keyIcon,
            keyStartIndex,
            keyStartIndex + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Highlight the price
        val costStartIndex = format.indexOf(chatPrice)
        val textColor2 = ResourceUtils.getColor(R.color.f6)
        spannableBuilder.setSpan(
            ForegroundColorSpan(textColor2),
            costStartIndex,
            costStartIndex + chatPrice.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply the spannable string to the TextView
        remainTimeLayoutBinding.textView7.setText(spannableBuilder)

        ChatUtils.loadBlurredImage(remainTimeLayoutBinding.avatarView, user.avatar, 25, 5)
        remainTimeLayoutBinding.textView2.setText(
            AccountManager.instance.gemsBalance.toString()
        )

        // Each button gets a separate background for right-to-left and left-to-right layouts.
        if (UiUtils.isRtlLayout()) {
            remainTimeLayoutBinding.textView6.setBackgroundResource(R.drawable.zh)
            remainTimeLayoutBinding.textView3.setBackgroundResource(R.drawable.uk)
        } else {
            remainTimeLayoutBinding.textView6.setBackgroundResource(R.drawable.zg)
            remainTimeLayoutBinding.textView3.setBackgroundResource(R.drawable.uj)
        }
    }

    /**
     * Cancels the timer so no tick or finish runs after closing. The button handlers also null the
     * field so that the ring guard sees it.
     */
    override fun dismissDialog() {
        timer?.cancel()
        super.dismissDialog()
    }

    private fun onConfirm(view: View) {
        dismissDialog()
        // dismissDialog already cancels the timer, and nulling it is what disables the ring's
        // finish guard.
        timer?.cancel()
        timer = null
        confirmListener?.onClick(view)
    }

    /**
     * Cancel reports through confirmListener too, passing the cancel view.
     */
    private fun onCancel(view: View) {
        dismissDialog()
        timer?.cancel()
        timer = null
        confirmListener?.onClick(view)
    }

    /**
     * With back and outside taps disabled, only the buttons or the countdown's end close the
     * dialog.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     * It is inner so it can reach the dialog's binding, timer field and listener.
     */
    inner class CountdownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Convert milliseconds to seconds
            val secondsRemaining = millisUntilFinished / 1000
            remainTimeLayoutBinding.textView4.setText(secondsRemaining.toString())
        }

        override fun onFinish() {
            dismissDialog()
            timer = null
            // Passes the confirm view, so the listener sees expiry the same way as a confirm tap.
            confirmListener?.onClick(remainTimeLayoutBinding.textView6)
        }
    }
}
