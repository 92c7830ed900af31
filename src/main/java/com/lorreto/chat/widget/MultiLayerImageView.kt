/*
 * An AppCompatImageView that keeps a list of Layer objects, each holding bounds, a paint and
 * alpha, scale and rotation values. Layer's companion wraps those values in Property objects so
 * animators can drive them. Every constructor calls init to create the layer list and a bounds
 * rect, and onLayout resizes that rect to the view. After the base image is drawn, onDraw sets a
 * draw filter on the canvas and copies the view's current colorFilter onto each layer's paint.
 */
package com.lorreto.chat.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.Property

import androidx.appcompat.widget.AppCompatImageView

class MultiLayerImageView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    // Anti-aliasing and bitmap filtering
    private val drawFilter: DrawFilter = PaintFlagsDrawFilter(0, 3)
    private lateinit var layerList: MutableList<Layer>
    private lateinit var canvasBounds: Rect

    /**
     * Every constructor calls this, so the lateinit list and rect exist before onLayout or onDraw
     * read them; reading either earlier throws UninitializedPropertyAccessException.
     */
    private fun init(context: Context) {
        layerList = mutableListOf()
        canvasBounds = Rect(0, 0, 0, 0)
    }

    @Suppress("unused")
    private fun getLayerCount(): Int {
        return layerList.size
    }

    /**
     * Returns the backing list itself, not a copy, so callers see later changes; the List type
     * only hides the mutating methods.
     */
    fun getAllLayers(): List<Layer> {
        return layerList
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The rect starts at the origin and spans the laid-out size, e.g. a 200x100 view gives
        // Rect(0, 0, 200, 100).
        canvasBounds.set(0, 0, width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Set after super.onDraw, so the filter does not apply to the base image drawn above.
        canvas.drawFilter = drawFilter
        // Read once into a local so every layer gets the same filter in one pass; a null filter
        // clears any filter left on a layer's paint from an earlier pass.
        val colorFilter = colorFilter
        for (layer in layerList) {
            canvas.save()
            layer.apply {
                if (colorFilter != null) {
                    getPaint()?.colorFilter = colorFilter
                } else {
                    getPaint()?.colorFilter = null
                }
            }
            canvas.restore();
        }
    }

    /**
     * Returns null when there is no drawable or it is not a BitmapDrawable, such as a vector or
     * colour drawable.
     */
    fun getBitmap(): Bitmap? {
        return if (drawable is BitmapDrawable) {
            (drawable as BitmapDrawable).bitmap
        } else null
    }

    /**
     * Holds per-layer state. Bounds and paint start null, and each method that uses them copes by
     * doing nothing or returning 0.
     */
    abstract class Layer {
        private var bounds: Rect? = null
        private var paint: Paint? = null
        /**
         * Alpha, scale and rotation all start at 0 and are stored values only; alpha is the only
         * one also pushed to the paint.
         */
        private var alpha: Float = 0.0f
        private var scaleX: Float = 0.0f
        private var scaleY: Float = 0.0f
        private var rotation: Float = 0.0f

        fun getPaint(): Paint? {
            return paint
        }

        fun getRotation(): Float {
            return rotation
        }

        fun setRotation(rotation: Float) {
            this.rotation = rotation
        }

        fun setScaleX(scaleX: Float) {
            this.scaleX = scaleX
        }

        fun getScaleX(): Float {
            return scaleX
        }

        fun setScaleY(scaleY: Float) {
            this.scaleY = scaleY
        }

        fun getScaleY(): Float {
            return scaleY
        }

        fun getAlpha(): Float {
            return alpha
        }

        private fun offsetBounds(dx: Int, dy: Int) {
            bounds?.offset(dx, dy)
        }

        /**
         * Translation is read from the left edge of bounds, so it is an absolute position, not an
         * offset from a starting point.
         */
        fun getTranslationX(): Int {
            return if (bounds == null) 0 else bounds!!.left
        }

        fun setAlpha(value: Float) {
            // Clamps to 0..1, then scales to the paint's 0..255 range with truncation, e.g. 1.5
            // becomes 1 and gives 255, and 0.5 gives 127.
            alpha = 0f.coerceAtLeast(value).coerceAtMost(1f)
            paint?.alpha = (alpha * 255).toInt()
        }

        fun setTranslationX(value: Int) {
            // Offsets bounds by the difference so that left ends at value, e.g. left 10 and value
            // 30 give dx 20; with null bounds the offset does nothing.
            val left = if (bounds == null) 0 else bounds!!.left
            val dx = value - left
            offsetBounds(dx, 0)
        }

        fun setTranslationY(value: Int) {
            val top = if (bounds == null) 0 else bounds!!.top
            offsetBounds(0, value - top)
        }

        /**
         * These adapt the layer's getters and setters to android.util.Property. The translation
         * setters truncate the float, e.g. 12.9 moves the edge to 12.
         */
        companion object {
            private val ALPHA: Property<Layer, Float> =
                object : Property<Layer, Float>(Float::class.java, "alpha") {
                    override fun set(o: Layer, value: Float) {
                        return o.setAlpha(value)
                    }

                    override fun get(o: Layer): Float {
                        return o.getAlpha()
                    }
                }

            private val TRANSLATION_X: Property<Layer, Float> =
                object : Property<Layer, Float>(Float::class.java, "translationX") {
                    override fun set(o: Layer, value: Float) {
                        return o.setTranslationX(value.toInt())
                    }

                    override fun get(o: Layer): Float {
                        return o.getTranslationX().toFloat()
                    }
                }

            private val TRANSLATION_Y: Property<Layer, Float> =
                object : Property<Layer, Float>(Float::class.java, "translationY") {
                    override fun set(o: Layer, value: Float?) {
                        // A null value is treated as 0.
                        return o.setTranslationY(value?.toInt() ?: 0)
                    }

                    override fun get(o: Layer): Float? {
                        return null
                    }
                }

            private val SCALE_X: Property<Layer, Float> =
                object : Property<Layer, Float>(Float::class.java, "scaleX") {
                    override fun set(o: Layer, value: Float) {
                        return o.setScaleX(value)
                    }

                    override fun get(o: Layer): Float {
                        return o.getScaleX()
                    }
                }

            private val SCALE_Y: Property<Layer, Float> =
                object : Property<Layer, Float>(Float::class.java, "scaleY") {
                    override fun set(o: Layer, value: Float) {
                        return o.setScaleY(value)
                    }

                    override fun get(o: Layer): Float {
                        return o.getScaleY()
                    }
                }

            private val ROTATION: Property<Layer, Float> =
                object : Property<Layer, Float>(Float::class.java, "rotation") {
                    override fun set(o: Layer, value: Float) {
                        return o.setRotation(value)
                    }

                    override fun get(o: Layer): Float {
                        return o.getRotation()
                    }
                }
        }
    }

}
