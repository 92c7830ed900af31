/*
 * Draws a translucent white ring that shrinks from a full circle to nothing over a given duration.
 * start stores the duration and makes the view visible. draw then times itself from its first
 * frame and redraws every frame until the time is up. At that point it hides the view and notifies
 * stopListener.
 */
package com.lorreto.chat.module.live.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lorreto.chat.util.ResourceUtils

/**
 * 进度圆环
 */
class CountDownRing @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var stopListener: StopListener? = null

    var strokeWidth = ResourceUtils.dpToPx(2f)

    var paint = Paint().apply {
        this.style = Paint.Style.STROKE
        this.color = Color.parseColor("#99FFFFFF")
        this.strokeWidth = this@CountDownRing.strokeWidth.toFloat()
    }

    private var durationMs = 0L

    private var startTime = 0L

    init {
        // Rotating the view by -90 degrees moves angle 0 of drawArc to the top, so the arc starts
        // at twelve o'clock.
        rotation = -90f
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (durationMs > 0) {
            if (startTime == 0L) {
                startTime = System.currentTimeMillis()
            }
            val endTime = System.currentTimeMillis()
            // This uses Long arithmetic: with durationMs at 10000 and 2500ms elapsed, offset is 90
            // and the arc sweeps 270 degrees.
            val offset = 360 * (endTime - startTime) / durationMs
            val sweepAngle = 360 - offset.toInt()
            // The bounds are inset by half the stroke width so the whole stroke stays inside the
            // view.
            canvas.drawArc(
                RectF(
                    (strokeWidth / 2).toFloat(),
                    (strokeWidth / 2).toFloat(),
                    (width - strokeWidth / 2).toFloat(),
                    (height - strokeWidth / 2).toFloat()
                ),
                0f,
                sweepAngle.toFloat(),
                false,
                paint
            )
            if (endTime - startTime < durationMs) {
                invalidate()
            } else {
                durationMs = 0L
                startTime = 0L
                // The ring turns GONE and the stopListener, if set, is told.
                visibility = GONE
                stopListener?.onStop()
            }
        }
    }

    /**
     * Shows the ring for durationMs, counting from the next frame.
     */
    fun start(durationMs: Long) {
        this.durationMs = durationMs
        visibility = VISIBLE
        postInvalidate()
    }

    interface StopListener {
        fun onStop() {}
    }

}
