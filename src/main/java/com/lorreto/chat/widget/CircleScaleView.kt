/*
 * Draws white rings that grow from the view centre, with a new ring about every pulseInterval ms
 * after start(). Each onDraw adds a pulse timestamp once the interval has passed. It draws every
 * live pulse with radius and alpha taken from its age, drops pulses older than lifetime, and
 * invalidates to keep the loop going. Once lifetime has passed since start, the finish listener is
 * called once and cleared, while the rings keep drawing.
 */
package com.lorreto.chat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lorreto.chat.util.ResourceUtils

class CircleScaleView : View {
    private var startTime: Long = 0
    private var lastPulseTime: Long = 0
    /**
     * Start timestamps of live pulses in ms, oldest first.
     */
    private var pulseTimes: MutableList<Long>? = null
    private var paint: Paint? = null
    private var startRadius = ResourceUtils.dpToPx(36f)
    private var endAlpha = 0.2f
    private var startAlpha = 0f
    private var lifetime = 2600
    private var pulseInterval = 1300
    private var finishListener: OnFinishListener? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        pulseTimes = ArrayList()
        paint = Paint()
        paint?.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        if (startTime > 0) {
            val width = width
            val height = height
            val x = width / 2
            val y = height / 2
            // Rings grow from startRadius to 100 px past half the view width.
            val endRadius = x + 100
            val now = System.currentTimeMillis()
            // The first frame after start() always adds a pulse, because lastPulseTime is still 0.
            if (now - lastPulseTime > pulseInterval) {
                lastPulseTime = now
                pulseTimes?.add(now)
            }
            if (now - startTime > lifetime) {
                if (finishListener != null) {
                    finishListener!!.onFinish()
                    finishListener = null
                }
            }
            val iterator: MutableIterator<Long>? = pulseTimes?.iterator()
            while (iterator?.hasNext() == true) {
                val pulse = iterator.next()
                val pulseLifeTime = now - pulse
                if (pulseLifeTime > lifetime) {
                    iterator.remove()
                } else {
                    // Alpha runs from endAlpha (0.2) down to startAlpha (0). Example: halfway
                    // through, at 1300 of 2600 ms, alpha is 0.2 + (0 - 0.2) * 1300 / 2600 = 0.1,
                    // which sets a paint alpha of 25.
                    val radius =
                        startRadius + (endRadius - startRadius) * pulseLifeTime / lifetime
                    val alpha =
                        endAlpha + (startAlpha - endAlpha) * pulseLifeTime / lifetime
                    paint?.setAlpha((alpha * 255).toInt())
                    canvas.drawCircle(
                        x.toFloat(),
                        y.toFloat(),
                        radius.toFloat(),
                        paint!!
                    )
                }
            }
            // Asks for another frame on every draw once start() has been called.
            invalidate()
        } else if (pulseTimes != null) {
            // Before start(), any leftover pulses are thrown away.
            pulseTimes!!.clear()
        }
    }


    /**
     * Starts the pulses from the next frame; the finish listener hears when lifetime has passed.
     */
    fun start() {
        startTime = System.currentTimeMillis()
        invalidate()
    }

    fun setListener(listener: OnFinishListener?) {
        finishListener = listener
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
