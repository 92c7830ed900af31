/*
 * Shows queued trumpet items one at a time as a banner that slides in, holds at centre and slides
 * out. Bus events fill the handler's queue, and message 0 makes the handler pass the head to
 * setGift, which loads its image with Fresco and posts updateGift. A bitmap starts the outer
 * slide, which pauses at centre and then either runs the inner text scroll, when the banner fills
 * the width, or waits four seconds before it resumes. Reaching the far edge polls the head and
 * sends message 0 again, and a missing bitmap skips the item the same way.
 */
package com.lorreto.chat.widget.notify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.TrumpetInfoEvent
import com.lorreto.chat.databinding.ScrollTabsBinding
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.widget.animtebtn.EaseInOutCubicInterpolator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrumpetQueueView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context!!, attrs, defStyle), LifecycleObserver {

    /**
     * Owns the pending queue and runs every delayed step posted here, so clearing its callbacks
     * drops scheduled resumes and starts.
     */
    var queueHandler: QueueHandler
    var viewTrumpetQueueBinding: ScrollTabsBinding
    var outerAnimator: ValueAnimator? = null
    var innerAnimator: ValueAnimator? = null
    /**
     * Set once the current item's outer slide has paused at centre. It blocks a second pause and
     * switches the fade to the exit formula, and updateGift clears it for each new item.
     */
    var hasPaused = false
    /**
     * Read once at construction; it flips the slide direction and the midpoint test.
     */
    var rtl = UiUtils.isRtlLayout()

    /**
     * These widths are read live from the laid-out views, so they are zero until layout has run.
     */
    private val rootWidth: Int
        get() = viewTrumpetQueueBinding.root.width

    private val scrollWidth: Int
        get() = viewTrumpetQueueBinding.tabsContainer.width

    private val textWidth: Int
        get() = viewTrumpetQueueBinding.secondContainer.width

    private val hsvWidth: Int
        get() = viewTrumpetQueueBinding.scrollView.width

    /**
     * Left to right, the banner starts just past the right edge and ends fully off the left: with
     * rootWidth 1000 and scrollWidth 600 it moves from 1000 to -600. Right to left runs the
     * opposite way.
     */
    private val outerStart: Int
        get() = if (rtl) {
            -scrollWidth
        } else rootWidth

    private val outerEnd: Int
        get() = if (rtl) {
            rootWidth
        } else -scrollWidth

    /**
     * The inner scroll moves the text inside the scroll view: with hsvWidth 400 and textWidth 700,
     * left to right goes from 0 to -300, which brings the text's end into view.
     */
    private val innerStart: Int
        get() = if (rtl) {
            hsvWidth - textWidth
        } else 0

    private val innerEnd: Int
        get() = if (rtl) {
            0
        } else hsvWidth - textWidth

    init {
        // Hidden until an animation frame or a loaded gift sets it visible.
        visibility = View.INVISIBLE
        viewTrumpetQueueBinding = ScrollTabsBinding.inflate(LayoutInflater.from(getContext()), this, true)
        queueHandler = QueueHandler(this)
    }

    /**
     * True once the banner has passed its centred x, (rootWidth - scrollWidth) / 2, in the
     * direction of travel. With widths 1000 and 600 that means x below 200 left to right, and a
     * full-width banner centres at 0.
     */
    private fun isPastMidpoint(x: Int): Boolean {
        return if (rtl) {
            if (scrollWidth == rootWidth) {
                x > 0
            } else x > (rootWidth - scrollWidth) / 2
        } else {
            if (scrollWidth == rootWidth) {
                x < 0
            } else x < (rootWidth - scrollWidth) / 2
        }
    }

    private fun startOuterAnimation() {
        outerAnimator = ValueAnimator.ofInt(outerStart, outerEnd)
        outerAnimator?.interpolator = EaseInOutCubicInterpolator()
        outerAnimator?.addUpdateListener { animation ->
            val eventValue = animation.animatedValue as Int
            visibility = View.VISIBLE
            viewTrumpetQueueBinding.tabsContainer.x = eventValue.toFloat()

            // Fades in on entry: left to right, with widths 1000 and 600, x 1000 gives 0 and x 700
            // gives 0.5. After the pause, and always right to left, (scrollWidth + x) /
            // scrollWidth applies, which is 0 at x -600.
            alpha = when {
                hasPaused || rtl -> (scrollWidth + eventValue) * 1f / scrollWidth
                else -> (rootWidth - eventValue) * 1f / scrollWidth
            }

            // Pauses only once per item. A full-width banner then scrolls its text; otherwise the
            // handler resumes the slide after 4000 ms.
            if (isPastMidpoint(eventValue) && !hasPaused) {
                hasPaused = true
                outerAnimator?.pause()
                if (scrollWidth == rootWidth) {
                    startInnerAnimation()
                } else {
                    queueHandler.postDelayed({ outerAnimator?.resume() }, 4000.toLong())
                }
            }

            // The last frame lands exactly on outerEnd, so this runs once per item: it drops the
            // shown head and asks the handler for the next one.
            if (eventValue == outerEnd) {
                queueHandler.queue.poll()
                queueHandler.sendEmptyMessage(0)
            }
        }
        // The duration is dpToPx of the total travel, rootWidth + scrollWidth, taken as
        // milliseconds; the * 1000f / 1000f leaves it unchanged.
        outerAnimator?.duration = (ResourceUtils.dpToPx((rootWidth + scrollWidth).toFloat()) * 1000f / 1000f).toInt().toLong()
        outerAnimator?.start()
    }

    private fun startInnerAnimation() {
        innerAnimator = ValueAnimator.ofInt(innerStart, innerEnd)
        innerAnimator?.interpolator = LinearInterpolator()
        innerAnimator?.addUpdateListener { animation ->
            val eventValue = animation.animatedValue as Int
            viewTrumpetQueueBinding.secondContainer.x = eventValue.toFloat()
            if (eventValue == innerEnd) {
                // Once the text reaches its end, the paused outer slide resumes after one second.
                queueHandler.postDelayed({ outerAnimator!!.resume() }, 1000.toLong())
            }
        }
        // The duration is dpToPx of the overflow, textWidth - hsvWidth, times 50 ms, so an
        // overflow that converts to 300 gives 15000 ms.
        innerAnimator?.duration = (ResourceUtils.dpToPx((textWidth - hsvWidth).toFloat()) * 1000f / 20f).toInt().toLong()
        innerAnimator?.start()
    }

    /**
     * Delivered on the main thread while start() has the view registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun enqueue(trumpetInfoEvent: TrumpetInfoEvent) {
        val trumpetInfo = trumpetInfoEvent.trumpetInfo
        queueHandler.queue.add(trumpetInfo)
        // Only the first item of an empty queue sends message 0; later ones wait until the head's
        // animation ends or it is skipped.
        if (queueHandler.queue.size == 1) {
            queueHandler.sendEmptyMessage(0)
        }
    }

    /**
     * Claims every touch, so child views never receive one.
     */
    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a LifecycleOwner context drives start and stop. Adding the observer also delivers
        // ON_START when the owner is already started, so the view registers at that point.
        val owner = context
        if (owner is LifecycleOwner) {
            owner.lifecycle.addObserver(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Drops this view's pending resume and start runnables and stops the animators, so nothing
        // runs after detach. Removing the observer sends no ON_STOP, so stop() leaves the bus here;
        // attaching again adds the observer, which registers the view again.
        queueHandler.removeCallbacksAndMessages(null)
        outerAnimator?.cancel()
        innerAnimator?.cancel()
        val owner = context
        if (owner is LifecycleOwner) {
            stop()
            owner.lifecycle.removeObserver(this)
        }
        super.onDetachedFromWindow()
    }

    fun setGift(trumpetInfo: TrumpetInfo) {
        val imageUri = Uri.parse(trumpetInfo.imageUrl)
        val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setRotationOptions(RotationOptions.autoRotate())
                .build()
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this)
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // Results arrive on the fetching thread, so view updates are posted to the main
                // thread. The bitmap is valid only during this call, so it is copied here.
                val bitmapCopy = bitmap?.let { Bitmap.createBitmap(it) }
                queueHandler.post { updateGift(dataSource, bitmapCopy, this@TrumpetQueueView, trumpetInfo) }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                dataSource.close()
                // A gift whose image fails is skipped like one without a bitmap.
                queueHandler.post { updateGift(dataSource, null, this@TrumpetQueueView, trumpetInfo) }
            }
        }, CallerThreadExecutor.getInstance())
    }

    /**
     * Registering subscribes enqueue to trumpet events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        EventBusHelper.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        // Drops pending items and any queued message 0. An animation already running still
        // finishes, and its poll then finds the queue empty.
        EventBusHelper.unregister(this)
        queueHandler.queue.clear()
        queueHandler.removeMessages(0)
    }

    private fun updateGift(dataSource: DataSource<CloseableReference<CloseableImage>>, bitmapCopy: Bitmap?, trumpetView: TrumpetQueueView, trumpetInfo: TrumpetInfo) {
        // Acts only on a finished source; otherwise it returns without touching the queue.
        if (!dataSource.isFinished) return

        val imageView = trumpetView.viewTrumpetQueueBinding.iconImage

        if (bitmapCopy != null) {
            imageView.setImageBitmap(bitmapCopy)
            trumpetView.visibility = View.VISIBLE
            // Reset so the new item pauses at centre and fades in with the entry formula.
            hasPaused = false
            viewTrumpetQueueBinding.labelText.text = trumpetInfo.label
            viewTrumpetQueueBinding.valueText.text = trumpetInfo.value
            // Runs through the handler, so detach can drop it. It returns the text to innerStart,
            // which undoes any earlier inner scroll, before the slide starts.
            queueHandler.postDelayed({
                viewTrumpetQueueBinding.secondContainer.x = innerStart.toFloat()
                startOuterAnimation()
            }, 10L)
            dataSource.close()
        } else {
            // Skips the item by removing the head and sending message 0. On an empty queue the
            // handler's peek finds nothing, so the chain stops.
            trumpetView.queueHandler.queue.poll()
            trumpetView.queueHandler.sendEmptyMessage(0)
        }
    }

    companion object
}
