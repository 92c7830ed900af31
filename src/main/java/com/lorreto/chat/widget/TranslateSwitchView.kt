/*
 * Draws a two-state toggle from three bitmaps and animates between the states with one progress
 * value that runs from 0 to 1. Each frame draws a thumb bitmap rotated about the view's center,
 * then an off image that fades out, then an on image revealed from the left through a growing
 * rectangle mask. setChecked only records the state until onSizeChanged has measured the view.
 * After that it drives a ValueAnimator that moves the mask edge, the off image's alpha and the
 * rotation, and it snaps to a fixed state when the run ends. Detaching from the window cancels a
 * run that is in progress.
 */
package com.lorreto.chat.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.lorreto.chat.R
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.util.ResourceUtils
import kotlin.math.max

class TranslateSwitchView : View {

    /**
     * Inset in pixels between the content area and the mask rectangle.
     */
    private val padding = ResourceUtils.dpToPx(1f)

    /**
     * SRC_IN keeps the on bitmap only where the mask rectangle has already been painted in the
     * layer.
     */
    private val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    private var onBitmap: Bitmap? = null
    private var thumbBitmap: Bitmap? = null
    private var offBitmap: Bitmap? = null

    /**
     * One paint serves all three drawing steps, so each step that changes its alpha or xfermode
     * sets it back afterward.
     */
    private lateinit var paint: Paint

    private var animator: ValueAnimator? = null

    /**
     * Degrees the thumb is turned about the view's center; negative values turn it
     * counterclockwise.
     */
    private var rotation: Float = 0f

    private lateinit var onSrcRect: Rect
    private lateinit var thumbSrcRect: Rect
    private lateinit var offSrcRect: Rect

    /**
     * Mask for the on image; only its right edge moves during a run, from zero width at the left
     * when unchecked to nearly the full content width when checked.
     */
    private lateinit var thumbRect: RectF

    /**
     * Spans minus to plus half the view size, so after the canvas is translated to the center the
     * thumb fills the view and turns about its middle.
     */
    private lateinit var iconRect: RectF

    private lateinit var contentRect: RectF

    /**
     * Alpha of the off image, 0 to 255; at 0 the image is not drawn.
     */
    private var alpha = 0

    /**
     * Position between unchecked (0) and checked (1); each new run starts from this value, so
     * reversing mid-run continues from where the switch is.
     */
    @Volatile
    var progress: Float = 0f

    private val animDuration = 400L

    /**
     * False until the first onSizeChanged; before that the center and rectangles used by the
     * animations are not set up.
     */
    private var sized = false

    /**
     * Last requested state, kept so onSizeChanged can apply it once the size is known.
     */
    private var checked = false

    private var centerX = 0
    private var centerY = 0

    private var viewWidth = 0
    private var viewHeight = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Listeners are removed before cancel because ValueAnimator.cancel also calls onAnimationEnd,
     * which would otherwise snap the view to the cancelled run's end state.
     */
    private fun cancelAnimator() {
        if (animator?.isRunning == true) {
            animator?.removeAllUpdateListeners()
            animator?.removeAllListeners()
            animator?.cancel()
        }
    }

    private fun drawThumb(canvas: Canvas) {

        canvas.save()

        // Moving the origin to the center makes the rotation below turn the thumb about the middle
        // of the view.
        canvas.translate(centerX.toFloat(), centerY.toFloat())

        canvas.rotate(rotation)

        // Drawn first, so the off and on images drawn after it paint over it.
        canvas.drawBitmap(thumbBitmap!!, thumbSrcRect, iconRect, paint)

        canvas.restore()
    }

    private fun drawCheckedLayer(canvas: Canvas) {

        canvas.save()

        // An offscreen layer keeps the SRC_IN step from blending with the thumb and off image
        // already on the canvas.
        val sc = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), paint)

        // Paints the mask: opaque white over thumbRect, transparent elsewhere in the layer.
        canvas.drawRect(thumbRect, paint)

        paint.xfermode = srcInXfermode

        canvas.drawBitmap(onBitmap!!, onSrcRect, contentRect, paint)

        // Cleared so later draws with the shared paint are not composited with SRC_IN.
        paint.xfermode = null

        canvas.restoreToCount(sc)

        canvas.restore()
    }

    private fun drawOffBackground(canvas: Canvas) {
        if (alpha == 0) {
            return
        }

        paint.alpha = alpha

        canvas.drawBitmap(offBitmap!!, offSrcRect, contentRect, paint)

        // Back to full opacity because the same paint then draws the mask and the on image.
        paint.alpha = 255
    }

    private fun init() {

        loadBitmaps()

        initPaint()

        initRects()
    }

    /**
     * Each source rectangle covers the whole decoded bitmap, so drawBitmap scales it to fill its
     * destination; a null decode result gives a 0x0 rectangle.
     */
    private fun loadBitmaps() {
        onBitmap = BitmapFactory.decodeResource(resources, R.drawable.rz)

        onSrcRect = Rect(0, 0, onBitmap?.width ?: 0, onBitmap?.height ?: 0)

        thumbBitmap = BitmapFactory.decodeResource(resources, R.drawable.rx)

        thumbSrcRect = Rect(0, 0, thumbBitmap?.width ?: 0, thumbBitmap?.height ?: 0)

        offBitmap = BitmapFactory.decodeResource(resources, R.drawable.ry)

        offSrcRect = Rect(0, 0, offBitmap?.width ?: 0, offBitmap?.height ?: 0)
    }

    private fun initPaint() {
        paint = Paint()

        paint.color = Color.WHITE

        paint.isAntiAlias = true
    }

    private fun initRects() {

        rotation = 0f

        thumbRect = RectF()
    }

    private fun animateCheck(animated: Boolean) {

        cancelAnimator()

        if (animated) {

            val cx = centerX

            val padding = padding

            // Left edge of the content area, 20% of half the width; a 100 px wide view gives 10.
            val thumbLeft = cx * 0.2f

            // Taken from the rotation when the run starts. Starting from 0 it is 180, so each frame
            // turns the thumb by -180 * v degrees.
            val degree = ((180f - rotation % 180f) % 180f + 180f)

            animator = ValueAnimator.ofFloat(progress, 1f)

            animator?.interpolator = AccelerateDecelerateInterpolator()

            animator?.duration = animDuration

            animator?.addUpdateListener { animation ->

                val v = animation.animatedValue as Float

                // The off image fades faster than the mask moves: v=0.5 gives 255*(1-0.7)=76, and
                // it reaches 0 once v passes about 0.71.
                alpha = max((255 * (1f - 1.4f * v)).toInt(), 0)

                // The padding terms cancel, leaving (width - 2*thumbLeft)*v + thumbLeft + padding;
                // with width 100 and thumbLeft 10 the edge moves from 10+padding at v=0 through
                // 50+padding at v=0.5 to 90+padding at v=1.
                thumbRect.right = (viewWidth - thumbLeft - padding - thumbLeft + padding) * v + thumbLeft + padding

                // With degree 180 the thumb turns from 0 to -180 as v goes from 0 to 1.
                rotation = -((degree * v) % 360f)

                AppLog.Logger.debug("TTTT", "$rotation>>>")

                postInvalidate()
            }

            animator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Snaps to the exact checked geometry and resets rotation to 0.
                    setCheckedState()

                    postInvalidate()
                }
            })

            animator?.start()
        } else {
            setCheckedState()

            postInvalidate()
        }
    }

    private fun animateUncheck(animated: Boolean) {

        cancelAnimator()

        if (animated) {

            val cx = centerX

            val padding = padding

            val thumbLeft = cx * 0.2f

            // Same formula as for checking; from rotation 0 it gives 180.
            val degree = ((180f - rotation % 180f) % 180f + 180f)

            // Runs from the current progress down to 0.
            animator = ValueAnimator.ofFloat(progress, 0f)

            animator?.interpolator = AccelerateDecelerateInterpolator()

            animator?.duration = animDuration

            animator?.addUpdateListener { animation ->

                val progress = animation.animatedValue as Float

                alpha = max((255 * (1f - 1.4f * progress)).toInt(), 0)

                thumbRect.right = (viewWidth - thumbLeft - padding - thumbLeft + padding) * progress + thumbLeft + padding

                // Unary minus binds before %, so this is (-(degree*(1-progress))) % 360; with
                // degree 180 the angle goes from -180 at progress 1 to 0 at progress 0.
                rotation = -(degree * (1f - progress)) % 360f

                postInvalidate()
            }

            animator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setUncheckedState()

                    postInvalidate()
                }
            })

            animator?.start()
        } else {
            setUncheckedState()

            postInvalidate()
        }
    }

    private fun release() {
        rotation = 0f
        cancelAnimator()
    }

    /**
     * The mask covers the content area inset by padding on every side, the off image is hidden and
     * progress is 1.
     */
    private fun setCheckedState() {
        thumbRect =
            RectF(
                centerX * 0.2f + padding,
                centerY * 0.2f + padding,
                viewWidth - centerX * 0.2f - padding,
                viewHeight - centerY * 0.2f - padding
            )

        alpha = 0

        rotation = 0f

        progress = 1f
    }

    /**
     * Left and right share one value, so the mask has zero width: the on image is fully hidden and
     * the off image fully opaque.
     */
    private fun setUncheckedState() {
        thumbRect =
            RectF(
                centerX * 0.2f + padding,
                centerY * 0.2f + padding,
                centerX * 0.2f + padding,
                viewHeight - centerY * 0.2f - padding
            )

        alpha = 255

        progress = 0f

        rotation = 0f
    }

    /**
     * Swaps in a second set of three drawables with matching source rectangles; it does not
     * redraw, so the new images appear on the next invalidate.
     */
    fun loadAltBitmaps() {
        onBitmap = BitmapFactory.decodeResource(resources, R.drawable.tq)

        onSrcRect = Rect(0, 0, onBitmap?.width ?: 0, onBitmap?.height ?: 0)

        thumbBitmap = BitmapFactory.decodeResource(resources, R.drawable.to)

        thumbSrcRect = Rect(0, 0, thumbBitmap?.width ?: 0, thumbBitmap?.height ?: 0)

        offBitmap = BitmapFactory.decodeResource(resources, R.drawable.tp)

        offSrcRect = Rect(0, 0, offBitmap?.width ?: 0, offBitmap?.height ?: 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Until the view is sized the state is only stored; onSizeChanged applies it later without
     * animation.
     */
    fun setChecked(checked: Boolean, animated: Boolean) {

        this.checked = checked

        if (!sized) {
            return
        }

        if (checked) {
            animateCheck(animated)
        } else {
            animateUncheck(animated)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any run so its update listener no longer posts redraws after detach.
        release()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawThumb(canvas)

        drawOffBackground(canvas)

        drawCheckedLayer(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w
        viewHeight = h

        // Integer halves, so an odd size rounds down; 101 gives 50.
        centerX = w / 2
        centerY = h / 2

        iconRect = RectF(
            (-centerX).toFloat(), (-centerY).toFloat(), centerX.toFloat(), centerY.toFloat()
        )

        // The content area is inset by 20% of each half-dimension; a 100x40 view gives centerX 50,
        // centerY 20 and content (10, 4, 90, 36).
        val leftV = centerX * 0.2f
        val topV = centerY * 0.2f
        val rightV = viewWidth - leftV
        val bottomV = viewHeight - topV

        contentRect = RectF(leftV, topV, rightV, bottomV)

        // Starts as the zero-width unchecked mask before the stored state is applied.
        thumbRect = RectF(
            centerX * 0.2f + padding,
            centerY * 0.2f + padding,
            centerX * 0.2f + padding,
            viewHeight - centerY * 0.2f - padding
        )

        sized = true

        // Applies the state recorded before sizing, with no animation, so the first frame already
        // shows it.
        setChecked(checked, false)

        cancelAnimator()
    }
}
