/*
 * Shows the remaining time as an arc that starts at the top and shrinks over duration ms. start()
 * stores the duration and listener and posts a redraw. The first draw records the start time, and
 * each draw sweeps 360 minus the elapsed share of degrees. Draws keep invalidating until elapsed
 * time reaches duration, when state resets and the listener fires.
 */
package com.lorreto.chat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lorreto.chat.util.ResourceUtils

class CountDownRing @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {
    private var startTime: Long = 0
    private var duration: Long = 0
    private var finishListener: OnFinishListener? = null
    private val strokeWidth = ResourceUtils.dpToPx(2f)
    var paint = Paint()

    init {
        // Rotating the view by -90 degrees moves drawArc's 0-degree start from the right side to
        // the top.
        rotation = -90f
        paint.style = Paint.Style.STROKE
        paint.color = Color.parseColor("#99FFFFFF")
        paint.strokeWidth = strokeWidth.toFloat()
    }


    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (duration > 0) {
            if (startTime == 0L) {
                startTime = System.currentTimeMillis()
            }
            val width = width
            val height = height
            val current = System.currentTimeMillis()
            val elapsed = (current - startTime)
            // Example: 3000 ms into a 12000 ms run gives 3000 * 360 / 12000 = 90 degrees elapsed,
            // so a 270-degree arc is drawn.
            val elapsedAngle = (elapsed * 360 / duration).toInt()
            val restAngle = 360 - elapsedAngle
            canvas.drawArc(
                RectF(
                    (strokeWidth / 2).toFloat(), (strokeWidth / 2).toFloat(),
                    (width - strokeWidth / 2).toFloat(),
                    (height - strokeWidth / 2).toFloat()
                ), 0f, restAngle.toFloat(), false, paint
            )
            if (elapsed < duration) {
                invalidate()
            } else {
                // Clearing duration stops the ring from drawing, and a later start() gets a fresh
                // startTime on its first draw.
                duration = 0
                startTime = 0
                finishListener?.onFinish()
            }
        }
    }

    fun start(duration: Long, finishListener: OnFinishListener?) {
        this.duration = duration
        this.finishListener = finishListener
        // postInvalidate can be called from a non-UI thread.
        postInvalidate()
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
