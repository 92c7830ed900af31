/*
 * Shows a countdown in a pulsing text overlay. startCountDown replaces any earlier timer with a
 * TickCountDownTimer, plays the scale-and-fade entry animation and tells countDownListener it
 * started. Each tick writes the remaining whole intervals into the text, fires remainListener at
 * 30 and 20, and restarts the pulse. When the timer finishes, the overlay goes GONE and the
 * listener is told. cancelCountDown stops both the timer and the pulse.
 */
package com.lorreto.chat.module.live.view

import android.animation.AnimatorSet
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.lorreto.chat.databinding.IconTextItemBinding
import com.lorreto.chat.util.AnimationHelper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 倒计时浮层，
 * 文字显示剩余时间，每次计时播放脉冲动画，时间归零则隐藏
 */
class ClockCountDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is the fixed length of one pulse round. It does not change with the countDownInterval
     * passed to startCountDown.
     */
    private val intervalMs = 1000 // 默认每秒钟

    private lateinit var viewAlarmBinding: IconTextItemBinding
    private var countDownTimer: CountDownTimer? = null
    var tickCount = 0
        private set
    private var animatorSet: AnimatorSet? = null
    private var animDuration = 300
    private var running = AtomicBoolean(false)

    var countDownListener: CountDownListener? = null
    var remainListener: RemainListener? = null

    private fun getCountDownTimer(millisInFuture: Long, countDownInterval: Long): CountDownTimer {
        // The same interval is used both as the CountDownTimer step and as the divisor for the
        // count shown on screen.
        return TickCountDownTimer(millisInFuture, countDownInterval, countDownInterval)
    }

    init {
        initBinding()
    }

    private fun initBinding() {
        viewAlarmBinding = IconTextItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }


    /**
     * 播放初始放大动画（两层同步）
     * 内部层：scale 0→1 + alpha 0→1（更丝滑）
     */
    private fun playEnterAnimation() {
        // Alpha is set to zero before the view turns visible, so it never appears at full opacity
        // before the fade starts.
        alpha = 0f
        visibility = VISIBLE
        AnimationHelper.playTogether(
            AnimationHelper.animateScale(this, animDuration, AccelerateDecelerateInterpolator(), null, 0f, 1f),
            AnimationHelper.animateAlpha(this, animDuration, AccelerateDecelerateInterpolator(), null, 0f, 1f),
            AnimationHelper.animateScale(viewAlarmBinding.textView, animDuration, OvershootInterpolator(), null, 0f, 1f),
        ).start()
    }

    /**
     * 交替关键帧动画：缩小文字 → 爆炸放大 + 透明度0
     * 动画只创建一次，重复播放前先cancel
     */
    fun startPulse() {
        if (animatorSet == null) {
            // 第一阶段：缩小 + 透明度1化出
            val aS = AnimationHelper.animateScale(
                viewAlarmBinding.textView, animDuration, OvershootInterpolator(), null, 0.4f, 1f
            )
            val aA = AnimationHelper.animateAlpha(
                viewAlarmBinding.textView, animDuration, OvershootInterpolator(), null, 0.8f, 1f
            )
            val set1 = AnimationHelper.playTogether(aS, aA)
            // 第二阶段：爆炸放大 + 透明度0消失
            val bS = AnimationHelper.animateScale(
                viewAlarmBinding.textView, animDuration, OvershootInterpolator(), null, 1f, 2f
            )
            val bA = AnimationHelper.animateAlpha(
                viewAlarmBinding.textView, animDuration, OvershootInterpolator(), null, 1f, 0.3f, 0f
            )
            val set2 = AnimationHelper.playTogether(bS, bA)
            // 第二阶段延迟开始，使整轮动画占满一个计时间隔
            set2.startDelay = (intervalMs - 2 * animDuration).toLong()
            animatorSet = AnimatorSet().apply {
                playSequentially(set1, set2)
            }
        }
        // The set is reused, so a round still playing from the previous tick is cancelled and the
        // next one starts again from its first phase.
        animatorSet?.run {
            if (isRunning) cancel()
        }
        animatorSet?.start()
    }

    fun notifyCountDownFinished() {
        countDownListener?.onCountDownFinished()
    }

    private fun notifyCountDownStarted() {
        countDownListener?.onCountDownStarted()
    }

    /**
     * 开始倒计时方法
     * futureMillis示例：60 * 1000 表示60秒倒计时
     */
    fun startCountDown(futureMillis: Long, countDownInterval: Long = 1000L) {
        // Only one timer may drive the text, so any earlier timer is cancelled before the new one
        // is created.
        countDownTimer?.cancel()
        countDownTimer = getCountDownTimer(futureMillis, countDownInterval).apply { start() }
        // 播放入场动画
        playEnterAnimation()
        // 通知倒计时开始
        notifyCountDownStarted()
        running.set(true)
    }

    /**
     * 取消倒计时
     */
    fun cancelCountDown() {
        animatorSet?.cancel()
        countDownTimer?.cancel()
        countDownTimer = null
        running.set(false)
    }

    /**
     * Reads the AtomicBoolean that startCountDown sets and cancelCountDown clears.
     */
    fun isRunning() = running.get()

    /**
     * 每个间隔刷新剩余秒数并播放脉冲动画
     */
    inner class TickCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        private val tickInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // interval默认1000 === 一秒钟
            tickCount = (millisUntilFinished / tickInterval).toInt()
            viewAlarmBinding.textView.text = tickCount.toString()
            // These fire only on the tick whose truncated count is exactly 20 or exactly 30.
            if (tickCount == 20) {
                remainListener?.onRemainCritical()
            }
            if (tickCount == 30) {
                remainListener?.onRemainWarning()
            }
            // 脉冲表现方法
            startPulse()
        }

        override fun onFinish() {
            // Hides the overlay at once, with no exit animation, before telling countDownListener.
            visibility = GONE
            notifyCountDownFinished()
        }
    }

    /**
     * 倒计时监听器
     */
    interface CountDownListener {
        fun onCountDownStarted()
        fun onCountDownFinished()
    }

    /**
     * 剩余时间提醒（30秒、20秒）
     */
    interface RemainListener {
        fun onRemainWarning()
        fun onRemainCritical()
    }

}
