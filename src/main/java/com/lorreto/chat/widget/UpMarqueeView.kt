/*
 * Shows one line of tip text at a time in a flipping view and picks a random tip for each new
 * line. The constructor builds up to three TextViews from the end of a string array. A main-thread
 * Handler message then fires every flipInterval milliseconds, writes a randomized tip into the
 * child after the current one, fades it in and calls showNext before it schedules itself again.
 * Finishing inflation, attaching to the window and becoming visible each queue the message only
 * when none is pending; detaching or going GONE removes it. Taps on a child go to an optional
 * listener along with the child's position.
 */
package com.lorreto.chat.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewFlipper
import com.lorreto.chat.R
import com.lorreto.chat.util.ResourceUtils

class UpMarqueeView : ViewFlipper, Handler.Callback {

    /**
     * Duration in ms applied to the flip animations only when customDuration is true; as set, the
     * durations from the animation resources are kept.
     */
    private val animDuration = 500

    private var customDuration = false
    private lateinit var messageHandler: Handler
    private lateinit var tipsArray: Array<String>
    private lateinit var context: Context

    /**
     * Delay in ms between flips, set to 4000 in the constructor.
     */
    private var flipInterval = 0

    private lateinit var tabLanguages: Array<String>

    private var itemClickListener: OnItemClickListener? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

        tabLanguages = resources.getStringArray(R.array.g)

        // Bound to the main looper, so handleMessage runs on the UI thread and can change child
        // views.
        messageHandler = Handler(Looper.getMainLooper(), this)

        flipInterval = 4000

        this.context = context

        val a: Animation = AnimationUtils.loadAnimation(this.context, R.anim.o)

        if (customDuration) {
            a.duration = animDuration.toLong()
        }

        this.inAnimation = a

        val b: Animation = AnimationUtils.loadAnimation(this.context, R.anim.p)

        if (customDuration) {
            b.duration = animDuration.toLong()
        }

        this.outAnimation = b

        getTipsRes()
    }

    private fun getTipsRes() {
        tipsArray = context.resources.getStringArray(R.array.d)

        // The size 14 is in sp, the unit TextView's textSize setter uses.
        addTipViews(tipsArray.toList(), 14F, context.resources.getColor(R.color.ai))
    }


    override fun handleMessage(message: Message): Boolean {
        // Only the self-scheduled flip message is handled.
        if (message.what == 100001) {

            val currentIndex: Int = indexOfChild(currentView)

            // Wraps from the last child to the first; with 3 children, index 2 goes to 0.
            val aheadIndex =
                if ((currentIndex == childCount - 1)) {
                    0
                } else {
                    currentIndex + 1
                }

            // Picks an index from 0 to size-2; for example, 5 tips give 0 to 3.
            val a = (Math.random() * (tipsArray.size - 1)).toInt()

            val view = getChildAt(aheadIndex)

            var tmpTip = a

            if (tmpTip == 0 && TextUtils.equals("select_sex", "male")
                || tmpTip == 1 && TextUtils.equals("select_sex", "female")
            ) {
                tmpTip = (Math.random() * (tipsArray.size - 1)).toInt()
            }

            // A child that is not a TextView is still flipped to, but gets no new text.
            if (view is TextView) {
                var tips = tipsArray[tmpTip]

                // Tips 0 and 1 have each @ replaced by a language name from index 1 to size-2 of
                // that array; for example, 6 names give 1 to 4.
                if (tmpTip == 0 || tmpTip == 1) {
                    tips = tips.replace(
                        "@",
                        tabLanguages[(Math.random() * (tabLanguages.size - 2) + 1).toInt()],
                        false
                    )
                } else if (tmpTip == 3) {
                    // Tip 3 also has each # replaced by a whole number from 19 to 29: random*11
                    // lies in [0, 11), 19 is added and the result is truncated.
                    tips = tips.replace(
                        "@",
                        tabLanguages[(Math.random() * (tabLanguages.size - 2) + 1).toInt()],
                        false
                    ).replace(
                        "#",
                        ((Math.random() * 11) + 19).toInt().toString(), false
                    )
                }

                view.text = tips

                // Set to transparent first, then faded in over 200 ms after a 200 ms delay.
                view.alpha = 0F

                view.animate().alpha(1F)

                    .setDuration(200)

                    .setStartDelay(200)

                    .start()
            }

            showNext()

            // Schedules itself again, so the cycle continues until the message is removed.
            messageHandler
                .sendMessageDelayed(messageHandler.obtainMessage(100001), flipInterval.toLong())
        }

        return false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Checks for a pending message so that inflation and attaching do not queue two cycles.
        if (!messageHandler.hasMessages(100001)) {
            messageHandler
                .sendMessageDelayed(messageHandler.obtainMessage(100001), flipInterval.toLong())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (visibility != GONE && !messageHandler.hasMessages(100001)) {
            messageHandler
                .sendMessageDelayed(messageHandler.obtainMessage(100001), flipInterval.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops the cycle so no flips run while the view is detached.
        messageHandler.removeMessages(100001)
    }

    /**
     * Only GONE stops the cycle; INVISIBLE leaves any pending message queued.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility == GONE) {
            messageHandler.removeMessages(100001)
        } else if (visibility == VISIBLE) {
            if (!messageHandler.hasMessages(100001)) {
                messageHandler
                    .sendMessageDelayed(
                        messageHandler.obtainMessage(100001),
                        flipInterval.toLong()
                    )
            }
        }
    }

    /**
     * Walks from the last entry down to the third from last, so at most three views are built, in
     * reverse array order; for example, 5 entries give indices 4, 3 and 2, and an empty entry is
     * skipped without replacement.
     */
    private fun addTipViews(list: List<String>?, textSize: Float, textColor: Int) {
        if (list == null) return
        val views = ArrayList<TextView>()
        var i = list.size - 1

        while (i >= list.size - 3) {
            val `val` = list[i]

            if (TextUtils.isEmpty(`val`)) {
                i--
                continue
            }

            val tv = TextView(context)

            tv.gravity = Gravity.CENTER

            tv.textSize = textSize

            tv.setTextColor(textColor)

            tv.setPadding(0, ResourceUtils.dpToPx(5f), 0, ResourceUtils.dpToPx(5f))

            tv.text = `val`

            tv.ellipsize = TextUtils.TruncateAt.END

            views.add(tv)

            i--
        }

        setViews(views)
    }

    /**
     * Does nothing for null or empty input; otherwise it replaces every child.
     */
    fun setViews(views: List<View?>?) {
        if (views != null && views.isNotEmpty()) {
            removeAllViews()
            var i = 0

            val size = views.size

            while (i < size) {
                // Copied into a val so each click listener keeps its own position.
                val position = i
                val view = views[i]!!
                view.setOnClickListener {
                    this@UpMarqueeView.onItemClick(
                        position,
                        view,
                        it
                    )
                }

                (view.parent as? ViewGroup)?.removeAllViews()

                // The line above detaches the view from any earlier parent by clearing all of that
                // parent's children, since addView throws for a view that already has a parent.
                addView(views[i])

                ++i
            }

            // Sets ViewFlipper's own interval to match the Handler delay.
            setFlipInterval(flipInterval)
        }
    }

    /**
     * Forwards the position and the tip view, and does nothing when no listener is set.
     */
    private fun onItemClick(position: Int, tipView: View, clickedView: View) {
        itemClickListener?.onItemClick(position, tipView)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, tipView: View)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    companion object {
    }
}
