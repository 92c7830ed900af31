/*
 * Draws a horizontal bar, centred in the view, that shrinks from full width to nothing over
 * duration ms. Without mBitmap it is a 2dp translucent strip; with mBitmap the bitmap is stretched
 * into the shrinking rectangle. onDraw measures elapsed time from startTime less resumeTime and
 * invalidates while startTime is set. When time runs out it clears startTime, stops and notifies
 * finishListener. Callers set startTime, and resumeTime for paused spans, then invalidate.
 */
package com.lorreto.chat.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.lorreto.chat.util.Logger
import com.lorreto.chat.util.ResourceUtils

class CountDownLineView : View {
    var startTime: Long = 0
    @JvmField
    var duration: Long = 12000
    /**
     * Milliseconds taken off the elapsed time, so time spent paused can be left out.
     */
    var resumeTime: Long = 0
    var lastPauseTime = System.currentTimeMillis()
    var mBitmap: Bitmap? = null
    var src = Rect()
    var dst = Rect()
    var _2dp = ResourceUtils.dpToPx(2f)
    var mPaint: Paint? = null
    private var stopped = false

    fun setStop(stop: Boolean) {
        stopped = stop
    }

    @JvmField
    var finishListener: OnFinishListener? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        mPaint = Paint()
        mPaint!!.color = Color.parseColor("#4DFFFFFF")
    }

    override fun onDraw(canvas: Canvas) {
        // While stopped nothing is drawn, so the bar vanishes until setStop(false).
        if (stopped) return
        val now = System.currentTimeMillis()
        // Despite its name, remainTime holds elapsed time; before start it is 0, which draws the
        // full bar.
        val remainTime = if (startTime == 0L) {
            0L
        } else {
            now - startTime - resumeTime
        }
        Logger.debug(
            "CountDownLineView",
            String.format(
                "currentTime:%d,startTime:%d,remainTime:%d,resumeTime:%d",
                now,
                startTime,
                remainTime,
                resumeTime
            )
        )
        if (remainTime >= duration) {
            startTime = 0
            stopped = true
            finishListener?.onFinish()
        }
        // Example: with width 300 and duration 12000, after 3000 ms the bar is 9000 * 300 / 12000
        // = 225 px wide and starts at x = (300 - 225) / 2 = 37.
        val arcLength =
            ((duration - remainTime) * width / duration).toInt()
        val startX = (width - arcLength) / 2
        val startY = (height - _2dp) / 2
        if (mBitmap == null) {
            canvas.drawRect(
                startX.toFloat(),
                startY.toFloat(),
                (startX + arcLength).toFloat(),
                (startY + _2dp).toFloat(),
                mPaint!!
            )
        } else {
            // The bitmap fills the full view height, unlike the 2dp strip.
            dst.left = startX
            dst.top = 0
            dst.right = startX + arcLength
            dst.bottom = height
            canvas.drawBitmap(mBitmap!!, src, dst, null)
        }
        if (startTime > 0) {
            invalidate()
        }
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
