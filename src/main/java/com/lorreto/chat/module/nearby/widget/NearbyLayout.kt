/*
 * Shows up to ten nearby people as icons placed on two of three concentric rings drawn around the
 * view's center, under two expanding pulse circles. Each of ten slots is a pair of item views,
 * mapped in nearbyItemRects to its current rect; a rect of all -1 marks a slot that has never been
 * placed. Responses are queued in a DoubleBuffer, and startBatch takes ten infos at a time. The
 * first batch builds a whole layout on an io thread and binds every slot at once. Each later pass
 * visits the placed slots one by one every few seconds, searches off the main thread for a free
 * spot, animates the new info in on one view of the pair and the other out, and when it runs out
 * of slots calls startBatch again; running gates each step, and every posted step goes through
 * track so stopAll can cancel the chain.
 */
package com.lorreto.chat.module.nearby.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.Pair
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.lorreto.chat.R
import com.lorreto.chat.data.model.nearby.NearbyInfo
import com.lorreto.chat.data.model.nearby.NearbyResponse
import com.lorreto.chat.util.RandomUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Implements DoubleBuffer's empty callback, so an emptied buffer reaches the listener through
 * onEmpty.
 */
class NearbyLayout : ConstraintLayout, DoubleBuffer.EmptyCallback {
    private var width: Int = 0
    private var height: Int = 0
    /**
     * Set only in onSizeChanged and 0 before it; every ring, pulse and placement is computed
     * around this point.
     */
    private var centerX: Int = 0
    private var centerY: Int = 0
    private lateinit var strokePaint: Paint
    private lateinit var strokePaint2: Paint
    private lateinit var strokePaint3: Paint
    private var fillPaint: Paint? = null
    private var rtl: Boolean = false
    /**
     * Read each time a translation is applied, so a change affects only views positioned
     * afterwards.
     */
    var isRtL: Boolean
        get() = rtl
        set(value) {
            rtl = value
        }
    /**
     * Registers this layout as the buffer's empty callback.
     */
    private val nearbyQueue: DoubleBuffer<NearbyInfo> = DoubleBuffer(this)

    /**
     * Written on the main thread and read by the placement search on an io thread. Once false,
     * scheduleItemPlacement, its subscriber callbacks and the search loop all stop, which ends the
     * current pass.
     */
    @Volatile
    private var running: Boolean = false

    var isRunning: Boolean
        get() = running
        set(value) {
            running = value
        }

    private var scanAnimator: ValueAnimator? = null
    /**
     * Public and nulled by its own repeat listener once data has arrived, so callers must expect
     * null.
     */
    var calculateAnimator: ValueAnimator? = null
    var calculateAnimator2: ValueAnimator? = null
    /**
     * Written by the pulse animators' update listeners and read only in dispatchDraw; the first
     * pair belongs to calculateAnimator, the second to calculateAnimator2.
     */
    private var pulseAlpha: Int = 0xff
    private var pulseRadius: Float = 0F
    private var pulseAlpha2: Int = 0xff
    private var pulseRadius2: Float = 0F
    /**
     * Minimum spacing between two item centers on the same ring, used by later placement passes;
     * randomDistance below is the same 80 dp spacing for the first layout.
     */
    private val randomDistance2 = ResourceUtils.dpToPx(80F)
    private val randomDistance = ResourceUtils.dpToPx(80F)

    /**
     * True until startBatch first gets ten infos. Once false, the pulse animators stop at their
     * next repeat, and updateWithResponse stops asking for a first layout.
     */
    @Volatile
    private var awaitingData: Boolean = true
    /**
     * Ring sizes are diameters. Items sit only on the 216 dp and 350 dp rings; the 480 dp ring is
     * only drawn. The icon sizes are the sides of placed rects, and largeIconSize is also the size
     * a scale of 1 stands for.
     */
    private val largeCircleSize = ResourceUtils.dpToPx(480F)
    private val largeIconSize = ResourceUtils.dpToPx(80F)
    private val mediumCircleSize = ResourceUtils.dpToPx(350F)
    private val mediumIconSize = ResourceUtils.dpToPx(60F)
    private val smallCircleSize = ResourceUtils.dpToPx(216F)
    private val smallIconSize = ResourceUtils.dpToPx(50F)
    /**
     * The pulses grow from pulseMinRadius to pulseMaxRadius, half of 550 dp, so they reach past
     * the largest ring's 240 dp radius.
     */
    private val pulseMaxRadius = ResourceUtils.dpToPx(550F) / 2
    private val pulseMinRadius = ResourceUtils.dpToPx(23F).toFloat()

    /**
     * A mutableMapOf is insertion-ordered, so iteration follows the order the pairs were created
     * in initItemViews. Entries are overwritten with new rects but never added or removed after
     * init.
     */
    private val nearbyItemRects: MutableMap<Pair<NearbyItemView, NearbyItemView>, Rect> =
        mutableMapOf()

    /**
     * Stores the listener first, so an empty response can already report onEmpty through it, then
     * asks for a full first layout.
     */
    fun bind(
        response: NearbyResponse?,
        nearbyListener: NearbyListener?
    ) {
        this.listener = nearbyListener
        bindResponse(response, true)
    }

    fun bindResponse(
        response: NearbyResponse?,
        fromStart: Boolean
    ) {
        // A null or empty response only calls onEmpty; nothing is queued and no batch starts.
        if (response == null
            || response.nearbyInfos == null
            || response.nearbyInfos!!.size == 0
        ) {
            listener?.onEmpty()
            return
        }
        enqueueResponse(response)
        // Does nothing when fewer than ten infos come back from the buffer.
        startBatch(fromStart)
    }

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

    private fun initItemViews() {
        //init 10 pairs of nearby views, all anchored at the top start corner

        for (i in 0..9) {
            val nearbyItemView = NearbyItemView(context)
            // ConstraintSet connects views by id, so each view needs its own; the two bases are
            // far enough apart that ten ids from each never collide.
            nearbyItemView.id = 4097 + i
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            addView(nearbyItemView, lp)

            val nearbyItemView2 = NearbyItemView(context)
            nearbyItemView2.id = 8193 + i

            val lp2 = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            addView(nearbyItemView2, lp2)

            ConstraintSet().also {
                it.clone(this)
                it.connect(nearbyItemView.id, ConstraintSet.START, 0, ConstraintSet.START, 0)
                it.connect(nearbyItemView.id, ConstraintSet.TOP, 0, ConstraintSet.TOP, 0)
                it.connect(nearbyItemView2.id, ConstraintSet.START, 0, ConstraintSet.START, 0)
                it.connect(nearbyItemView2.id, ConstraintSet.TOP, 0, ConstraintSet.TOP, 0)
                it.applyTo(this@NearbyLayout)
            }
            // Each loop pass clones the current state, so the constraints of earlier pairs are
            // carried into the next applyTo.
            setConstraintSet(null)

            // All -1 marks the pair as not placed yet; applyItemRects, bindInfosToItems and
            // placeNearbyInfos skip such entries.
            nearbyItemRects[Pair(nearbyItemView, nearbyItemView2)] =
                Rect(-1, -1, -1, -1)
        }
    }

    /**
     * Compares squared distances to avoid a square root; the test is strict. With a threshold of
     * 200 px, points 120 px across and 160 px down are 40000 apart squared, which is not below
     * 40000, so they do not conflict.
     */
    private fun isConflict2(pointA: Point, pointB: Point, randomDistance: Int): Boolean {
        val linkSquare =
            (abs(pointA.y - pointB.y).toDouble().pow(2.0) + abs(pointA.x - pointB.x).toDouble()
                .pow(2.0))
        val randomSquare = randomDistance.toDouble().pow(2.0)
        return abs(linkSquare) < abs(randomSquare)
    }

    /**
     * Euclidean distance to the view center, truncated to Int; a point 30 px right of and 40 px
     * below the center gives 50.
     */
    private fun distanceOfCenter2(pointA: Point): Int {
        val linkSquare =
            (abs(pointA.y - centerY).toDouble().pow(2.0)
                    + abs(pointA.x - centerX).toDouble().pow(2.0))
        return sqrt(abs(linkSquare)).toInt()
    }

    /**
     * The three ring paints differ only in color; Paint(strokePaint) copies cap, anti-alias, style
     * and the 3 dp width.
     */
    private fun initPaints() {


        strokePaint = Paint()
        strokePaint.strokeCap = Paint.Cap.SQUARE
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ResourceUtils.getColor(R.color.i8)
        strokePaint.strokeWidth = ResourceUtils.dpToPx(3F).toFloat()

        strokePaint2 = Paint(strokePaint)
        strokePaint2.color = ResourceUtils.getColor(R.color.i9)

        strokePaint3 = Paint(strokePaint)
        strokePaint3.color = ResourceUtils.getColor(R.color.i_)

        // One paint serves both pulses; dispatchDraw sets its alpha before each pulse is drawn.
        fillPaint = Paint()
        fillPaint?.isAntiAlias = true
        fillPaint?.style = Paint.Style.FILL
        fillPaint?.color = ResourceUtils.getColor(R.color.l3)
    }

    private fun init() {

        // Read once here; later changes go through isRtL.
        rtl = UiUtils.isRtlLayout()
        initItemViews()

        initPaints()


        // The animated value is never read. Each frame only requests a redraw, which keeps the
        // pulses moving, and it repeats every 10 s until detach.
        scanAnimator = ValueAnimator.ofInt(0, 600)
        scanAnimator?.addUpdateListener {
            this@NearbyLayout.postInvalidate()
        }
        scanAnimator?.repeatCount = ValueAnimator.INFINITE
        scanAnimator?.repeatMode = ValueAnimator.RESTART
        scanAnimator?.duration = 10000
        scanAnimator?.start()


        // Progress runs 0 to 3 over 4 s with easing. At 0 the alpha is 76 (25.5 × 3 = 76.5,
        // truncated) and the radius is the minimum; at 1.5 the alpha is 38 and the radius is
        // halfway; at 3 the alpha is 0 and the radius is the maximum.
        calculateAnimator = ValueAnimator.ofFloat(0F, 3F)
        calculateAnimator?.addUpdateListener {
            val progress = it.animatedValue as Float
            pulseAlpha = (25.5 * (3 - progress)).toInt()
            pulseRadius = (progress * (pulseMaxRadius - pulseMinRadius)) / 3 + pulseMinRadius
        }
        calculateAnimator?.repeatCount = ValueAnimator.INFINITE
        calculateAnimator?.repeatMode = ValueAnimator.RESTART
        calculateAnimator?.duration = 4000
        calculateAnimator?.interpolator = AccelerateDecelerateInterpolator()
        calculateAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                // Checked on each repeat; once a batch has started, the cancel and cleanup run in
                // a later main-thread message and the field becomes null, leaving the pulse values
                // at whatever they last held.
                if (!awaitingData) {
                    post {
                        calculateAnimator?.cancel()
                        calculateAnimator?.removeAllListeners()
                        calculateAnimator?.removeAllUpdateListeners()
                        calculateAnimator = null
                    }

                }
            }
        })


        // Same pulse as calculateAnimator, but its 2000 ms start delay is half of the 4000 ms
        // period, so the two rings alternate.
        calculateAnimator2 = ValueAnimator.ofFloat(0F, 3F)
        calculateAnimator2?.addUpdateListener {
            val progress = it.animatedValue as Float
            pulseAlpha2 = (25.5 * (3 - progress)).toInt()
            pulseRadius2 = (progress * (pulseMaxRadius - pulseMinRadius)) / 3 + pulseMinRadius
        }
        calculateAnimator2?.repeatCount = ValueAnimator.INFINITE
        calculateAnimator2?.repeatMode = ValueAnimator.RESTART
        calculateAnimator2?.duration = 4000
        calculateAnimator2?.startDelay = 2000
        calculateAnimator2?.interpolator = AccelerateDecelerateInterpolator()
        calculateAnimator2?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                if (!awaitingData) {
                    post {
                        calculateAnimator2?.cancel()
                        calculateAnimator2?.removeAllListeners()
                        calculateAnimator2?.removeAllUpdateListeners()
                        calculateAnimator2 = null
                    }

                }
            }

            // Besides the repeat check, this one also stops when it starts if data has already
            // arrived by then.
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (!awaitingData) {
                    post {
                        calculateAnimator2?.cancel()
                        calculateAnimator2?.removeAllListeners()
                        calculateAnimator2?.removeAllUpdateListeners()
                        calculateAnimator2 = null
                    }

                }
            }
        })

        calculateAnimator?.start()
        calculateAnimator2?.start()
    }

    /**
     * The drawing center and every placement computation follow the view's own size, not the
     * screen's.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
        centerX = width / 2
        centerY = height / 2

    }

    /**
     * The rings and pulses are drawn before super.dispatchDraw, so the item views appear on top of
     * them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            (smallCircleSize / 2).toFloat(),
            strokePaint
        )
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            (mediumCircleSize / 2).toFloat(),
            strokePaint2
        )
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            (largeCircleSize / 2).toFloat(),
            strokePaint3
        )

        fillPaint?.alpha = pulseAlpha
        fillPaint?.let {
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), pulseRadius, it)
        }
        fillPaint?.alpha = pulseAlpha2
        fillPaint?.let {
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), pulseRadius2, it)
        }

        super.dispatchDraw(canvas)
    }

    /**
     * stopAll cancels the batch chain. The animators are cancelled and their listeners removed
     * here but never restarted, so a reattached view shows no scan or pulse animation.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAll()
        listener = null
        scanAnimator?.cancel()
        scanAnimator?.removeAllListeners()
        scanAnimator?.removeAllUpdateListeners()
        calculateAnimator?.cancel()
        calculateAnimator?.removeAllListeners()
        calculateAnimator?.removeAllUpdateListeners()
        calculateAnimator2?.cancel()
        calculateAnimator2?.removeAllListeners()
        calculateAnimator2?.removeAllUpdateListeners()
    }

    private var listener: NearbyListener? = null
    /**
     * scanDisposable covers the first-layout search and placementDisposable the current
     * single-slot search; each is disposed before a replacement is created.
     */
    private var scanDisposable: Disposable? = null
    private var placementDisposable: Disposable? = null
    /**
     * Counts placements in the current pass: reset to 0 by placeNearbyInfos and incremented by
     * each delayed step.
     */
    private var placeIndex: Int = 0
    /**
     * Runnables created by track that have not run yet, kept so stopAll can remove them from the
     * view's queue.
     */
    private val pendingSteps = mutableListOf<Runnable>()

    /**
     * The returned Runnable is recorded before it is posted and removes itself when it runs, so
     * pendingSteps holds only steps still waiting.
     */
    private fun track(step: () -> Unit): Runnable = object : Runnable {
        override fun run() {
            pendingSteps.remove(this)
            step()
        }
    }.also { pendingSteps.add(it) }

    /**
     * Clears the items' scale state first, then moves each placed pair to its rect. Both views of
     * a pair get the same translation and scale, so whichever view shows next already sits in
     * place.
     */
    private fun applyItemRects() {
        resetItems()
        nearbyItemRects.filter {
            it.value.let { rect ->
                rect.top != -1 || rect.bottom != -1 || rect.left != -1 || rect.right != -1
            }
        }.forEach { (pair, rect) ->
            pair.first.translationX = if (rtl) -rect.left.toFloat() else rect.left.toFloat()
            pair.first.translationY = rect.top.toFloat()

            // Scale is the rect width over largeIconSize: a 60 dp rect gives 0.75, a 50 dp rect
            // 0.625 and an 80 dp rect 1.
            val calcScale = abs(rect.right - rect.left) / 1F / largeIconSize
            pair.first.scaleX = calcScale
            pair.first.scaleY = calcScale

            pair.second.translationX = if (rtl) -rect.left.toFloat() else rect.left.toFloat()
            pair.second.translationY = rect.top.toFloat()
            pair.second.scaleX = abs(rect.right - rect.left) / 1F / largeIconSize
            pair.second.scaleY = calcScale
        }
    }

    /**
     * Binds the infos to the first view of each placed pair in shuffled order. It indexes
     * nearbyInfos by slot position, so it needs at least as many infos as placed slots; startBatch
     * supplies ten for at most ten slots.
     */
    private fun bindInfosToItems(nearbyInfos: List<NearbyInfo>) {
        val entries = nearbyItemRects.filter {
            it.value.let { rect ->
                rect.top != -1 || rect.bottom != -1 || rect.left != -1 || rect.right != -1
            }
        }.keys.toMutableList()

        // Shuffling here decides which slot receives which info; positions come from the map.
        entries.shuffle()
        var extra = 0
        for (i in entries.indices) {
            entries[i].first?.let { firstView ->
                firstView.bind(nearbyInfos[i])
                // extra is a running total passed as animateIn's fourth argument. The first item
                // picks from 50–500, and each later one adds a value from -150–350, so it can also
                // shrink: 300 followed by -100 gives 200.
                extra += if (i == 0) RandomUtils.nextInRange(
                    50,
                    500
                ) else RandomUtils.nextInRange(-150, 350)
                // Only the last item's animation end clears running; the next pass is posted
                // separately and sets it again.
                if (i == entries.size - 1) {
                    firstView.animateIn(i, 200, 1200, extra, object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            running = false
                        }
                    })
                } else {
                    firstView.animateIn(i, 200, 1200, extra, null)
                }
                // Each click listener captures its own index, so it reports the info bound to that
                // view.
                firstView.setOnClickListener {
                    listener?.onItemClick(
                        nearbyInfos[i]
                    )
                }
            }
        }
    }

    /**
     * Applies to all twenty views, placed or not.
     */
    private fun resetItems() {
        nearbyItemRects.forEach {
            it.key.first.resetScale()
            it.key.second.resetScale()
        }
    }

    /**
     * Result of one placement search: rect is the new spot, originRect the slot's previous rect,
     * and scale the new width over largeIconSize.
     */
    class ItemPlacement(
        var rect: Rect? = null,
        var nearbyInfo: NearbyInfo? = null,
        var itemViewPair: Pair<NearbyItemView, NearbyItemView>? = null,
        var scale: Float = 0F,
        var originRect: Rect? = null
    )

    /**
     * Waits, then places the next slot of the pass. When no slots are left, it ends the pass and
     * asks for the next batch, which starts only if the buffer holds ten more infos.
     */
    private fun scheduleDelayedBatch(
        leftInfos: MutableList<Pair<NearbyItemView, NearbyItemView>>,
        infoQueue: MutableList<NearbyInfo>,
        observer: Consumer<ItemPlacement>
    ) {
        /**
         * The delay is a random 2000–3000 ms plus 1000, so placements come about 3 to 4 seconds
         * apart.
         */
        postDelayed(track {
            placeIndex++
            if (!leftInfos.isNullOrEmpty()) {
                val viewPair = leftInfos.removeAt(0)
                // Placement still runs when the infos have run out. The placement consumer then
                // animates the outgoing view out and brings nothing in.
                val info = if (!infoQueue.isEmpty()) infoQueue.removeAt(0) else null
                // Leaving without a new step ends the pass with running false.
                if (placeIndex < 0 || placeIndex >= nearbyItemRects.size) {
                    running = false
                    return@track
                }
                scheduleItemPlacement(
                    leftInfos,
                    viewPair,
                    nearbyItemRects[viewPair],
                    info,
                    infoQueue,
                    observer
                )

            } else {
                // Clearing running before startBatch lets updateWithResponse start a batch later
                // if this one finds too few infos.
                running = false
                startBatch(false)
            }
        }, (RandomUtils.nextInRange(2000, 3000) + 1000).toLong())
    }

    private fun ignoreError(throwable: Throwable?) {

    }

    /**
     * The search in createPlacementObservable runs on an io thread inside this subscription, and
     * its placement reaches the observer on the main thread. Disposing the subscription drops the
     * result; the search itself stops only at the running check inside it.
     */
    private fun scheduleItemPlacement(
        leftinfo: MutableList<Pair<NearbyItemView, NearbyItemView>>,
        viewPair: Pair<NearbyItemView, NearbyItemView>,
        rect: Rect?,
        info: NearbyInfo?,
        infoQueue: MutableList<NearbyInfo>,
        observer: Consumer<ItemPlacement>
    ) {
        // A stopped pass schedules nothing, so the chain of delayed steps ends here.
        if (!running) return
        // rect is non-null here because the callers pass only keys taken from nearbyItemRects.
        placementDisposable = Observable.just(rect!!).flatMap {
            createPlacementObservable(viewPair, placeIndex, rect, info)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .hide()
            .subscribe({
                // A result that arrives after stopAll is dropped and does not continue the chain.
                if (running) {
                    observer.accept(it)
                    scheduleDelayedBatch(
                        leftinfo, infoQueue, observer
                    )
                }
            }, {
                // A failed search skips this slot and keeps its old rect, but the pass continues
                // with the next one.
                if (running) {
                    Log.getStackTraceString(it)
                    scheduleDelayedBatch(
                        leftinfo, infoQueue, observer
                    )
                }
            })
    }

    /**
     * try to compute a rect for item
     */
    private fun createPlacementObservable(
        viewPair: Pair<NearbyItemView, NearbyItemView>,
        placeIndex: Int,
        originRect: Rect?,
        nearbyInfo: NearbyInfo?
    ): Observable<ItemPlacement> {
        // Random search for a free spot, bounded to 1000 ms. If it times out, resultRect stays
        // null and an error is emitted, and the subscriber moves the pass on.
        val observable = Observable.create<ItemPlacement> {
            // Start time for the 1000 ms search budget.
            val tryMilli = System.currentTimeMillis()

            // Sorts every slot's current center, including the slot being moved and a (-1,-1)
            // point from each unplaced entry, by ring. A new spot is checked only against points
            // of the ring it is on.
            val smallSet = HashSet<Point>()
            val mediumSet = HashSet<Point>()
            nearbyItemRects.values
                .forEach {
                    val center = Point(
                        (it.right + it.left) / 2,
                        (it.bottom + it.top) / 2
                    )
                    // A center goes to the ring whose radius its distance is closer to, and ties
                    // go to medium. With radii of 300 and 480 px, a center 400 px away is 100 from
                    // the small ring and 80 from the medium ring, so it goes to medium.
                    if (abs(distanceOfCenter2(center) - smallCircleSize / 2)
                        >= abs(
                            distanceOfCenter2(center) - mediumCircleSize / 2
                        )
                    ) {
                        mediumSet.add(center)
                    } else
                        smallSet.add(center)
                }

            var available = false
            var resultRect: Rect? = null
            while (!available) {
                // On timeout, available is set and the loop exits with resultRect still null.
                if (abs(System.currentTimeMillis() - tryMilli) >= 1000) {
                    available = true
                    break
                }

                // Completes without emitting, so the subscriber neither places anything nor
                // schedules the next step.
                if (!running) {
                    it.onComplete()
                    return@create
                }
                // A coin flip picks the ring, and the same choice later sets the icon size.
                val nextInt = RandomUtils.nextBoolean()
                val smallContainerSize = if (nextInt) smallCircleSize else mediumCircleSize
                val potentialX = RandomUtils.nextInRange(
                    centerX - (smallContainerSize / 2),
                    centerX + (smallContainerSize / 2)
                )

                // The spot lies on the ring at column x: half the chord is sqrt(r² − dx²). With r
                // = 300 and dx = 180, that is sqrt(90000 − 32400) = 240, so y is centerY ± 240.
                val chordHeightHalf = sqrt(
                    (smallContainerSize / 2).toDouble().pow(2.0) - abs(
                        centerX - potentialX
                    ).toDouble().pow(2.0)
                ).toInt()
                val topRange = centerY + chordHeightHalf
                val bottomRange = centerY - chordHeightHalf

                // Keeps x at least 30 dp inside the screen width, not the view width; a spot that
                // fails this is dropped and the loop tries again.
                if ((!(potentialX + ResourceUtils.dpToPx(30F) > UiUtils.getScreenWidth(context)))
                    && (!(potentialX - ResourceUtils.dpToPx(30F) < 0))
                ) {


                    val aboveOrBelow = RandomUtils.nextBoolean()

                    var conflicted = false
                    // One conflict is enough to reject the spot and retry; the new spot is not
                    // checked against the other ring.
                    for (potentialY in (if (nextInt) smallSet else mediumSet)) {
                        if (isConflict2(
                                potentialY,
                                Point(potentialX, if (aboveOrBelow) topRange else bottomRange),
                                randomDistance2
                            )
                        ) {
                            conflicted = true
                            break
                        }
                    }
                    if (conflicted) continue


                    // Items on the small ring are always large; items on the medium ring are small
                    // or medium at random.
                    val newsize =//get final item size
                        if (nextInt) largeIconSize else {
                            if (RandomUtils.nextBoolean()) {
                                smallIconSize
                            } else {
                                mediumIconSize
                            }
                        }

                    val newcenterPoint = Point(
                        potentialX,
                        if (aboveOrBelow) topRange else bottomRange
                    )

                    // The rect's top-left is the same as for a large icon centred on the point, so
                    // smaller icons hang toward the bottom-right. For point (500, 400), a 200 px
                    // large size and 150 px new size, the rect is (400, 300, 550, 450), whose
                    // center (475, 375) is what the next search reads.
                    resultRect = Rect(
                        newcenterPoint.x - largeIconSize / 2,
                        newcenterPoint.y - largeIconSize / 2,
                        newcenterPoint.x - largeIconSize / 2 + newsize,
                        newcenterPoint.y - largeIconSize / 2 + newsize
                    )
                    available = true
                }
            }

            //cal end
            if (resultRect != null) {

                // The map is updated on the io thread before the result reaches the main thread,
                // so later searches already see the new spot.
                it.onNext(
                    ItemPlacement(
                        rect = resultRect,
                        originRect = originRect,
                        itemViewPair = viewPair,
                        scale = abs(resultRect.right - resultRect.left) / 1F / largeIconSize,
                        nearbyInfo = nearbyInfo
                    ).also { p ->
                        nearbyItemRects[viewPair] = resultRect
                    })
            } else {
                // Reached only on timeout; the subscriber's error branch moves on to the next
                // slot.
                it.onError(
                    IllegalArgumentException(
                        "failed to place item in position"
                    )
                )
            }
            // After onNext this ends the stream. After onError the emitter is already finished, so
            // this call has no effect.
            it.onComplete()
        }

        return observable
    }

    /**
     * Chooses which view of each pair receives the incoming info in a pass: first when true,
     * second when false. A first layout resets it to true, and each later pass flips it, so the
     * pairs alternate.
     */
    @Volatile
    private var toggle: Boolean = true

    /**
     * replace the shown items one at a time with the queued infos
     */
    private fun placeNearbyInfos(
        infoQueue: MutableList<NearbyInfo>,
        observer: Consumer<ItemPlacement>
    ) {
        // Drops any search still in flight so its result cannot land during the new pass.
        if (placementDisposable != null && !placementDisposable!!.isDisposed) {
            placementDisposable?.dispose()
            placementDisposable = null
        }
        // Posted and tracked so that stopAll can cancel a pass that has not begun.
        post(track {
            // Only placed slots take part, in map order; unplaced entries are never moved by
            // passes.
            val leftInfos = nearbyItemRects.filter {
                it.value.let { rect ->
                    rect.top != -1 || rect.bottom != -1 || rect.left != -1 || rect.right != -1
                }
            }.keys.toMutableList()

            placeIndex = 0
            // No placed slots means nothing to replace, so the pass ends at once and asks for the
            // next batch.
            if (leftInfos.isEmpty()) {
                running = false
                startBatch(false)
                return@track
            }
            // The first slot is placed right away; the remaining ones wait for
            // scheduleDelayedBatch.
            val viewPair = leftInfos.removeAt(0)
            scheduleItemPlacement(
                leftInfos,
                viewPair,
                nearbyItemRects[viewPair],
                infoQueue.removeAt(0),
                infoQueue,
                observer
            )

        })


    }

    /**
     * Needs ten infos; with fewer it returns and leaves running and awaitingData as they were. If
     * first is set it lays out all slots from scratch, otherwise it starts a pass that replaces
     * placed slots one at a time.
     */
    private fun startBatch(first: Boolean) {
        // 3 × 3 + 1 is ten, one info for each view pair.
        val nearbyInfos = nearbyQueue.takeItems(3 * 3 + 1)

        if (nearbyInfos.size < 10) return
        if (nearbyInfos.isNotEmpty()) {
            // From here on, the pulses stop at their next repeat and updateWithResponse no longer
            // asks for a first layout.
            awaitingData = false
            running = true
            if (first) {
                toggle = true
                generateLayout {
                    //apply random rects by cache
                    val size = it.size
                    // Rects go to map entries in creation order until the list runs out. If only 8
                    // rects came back, the last two entries keep their previous rect, which on a
                    // fresh view is still the unplaced marker.
                    nearbyItemRects.entries.iterator().let { iterator ->
                        var i = 0
                        while (iterator.hasNext()) {
                            if (size == i) {
                                break
                            }
                            val (pair, _) = iterator.next()
                            nearbyItemRects[pair] = it[i]
                            i++

                        }
                    }
                    //apply item rects
                    applyItemRects()
                    //bind info to nearby item view
                    bindInfosToItems(nearbyInfos)
                    // The first pass starts 3700 ms (1000 + 2000 + 700) after the items are bound.
                    postDelayed(track {
                        startBatch(false)
                    }, 1000 + 2000L + 700L)
                }

                return
            }


            // After a first layout toggle becomes false, so the first pass brings second views in
            // while the first views go out.
            toggle = !toggle
            placeNearbyInfos(
                nearbyInfos,
                Consumer { placement ->
                    //observer to each item rect
                    //which indicates that item need to be place
                    if (placement?.rect == null || placement.itemViewPair == null)
                        return@Consumer
                    if (toggle) {
                        placement.itemViewPair?.run {
                            if (this.first != null && placement.nearbyInfo != null) {
                                this.first.translationX =
                                    if (rtl) -(placement.rect?.left ?: 0).toFloat() else (placement.rect?.left
                                        ?: 0).toFloat()
                                this.first.translationY = (placement.rect?.top ?: 0).toFloat()
                                this.first.scaleX = placement.scale
                                this.first.scaleY = placement.scale
                                this.first.bind(placement.nearbyInfo!!)
                                // Posted so the translation, scale and bind above are set before
                                // the entry animation starts.
                                this.first.post {
                                    placement.itemViewPair?.first?.animateIn(
                                        1,
                                        800,
                                        1200,
                                        0,
                                        object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                super.onAnimationEnd(animation)
                                                // Clicks are enabled only after the view has fully
                                                // animated in; until then it has no click listener.
                                                placement.itemViewPair?.first?.setOnClickListener {
                                                    placement.nearbyInfo?.let { info ->
                                                        listener?.onItemClick(info)
                                                    }

                                                }
                                            }
                                        })

                                }
                            }
                            // The view that showed the slot's old info loses its click listener
                            // before it animates out.
                            if (second != null) {
                                placement.itemViewPair?.second?.setOnClickListener(
                                    null
                                )
                                placement.itemViewPair?.second?.animateOut(1, 400, 600, 0, null)
                            }
                        }
                        return@Consumer
                    }
                    // Mirror of the branch above with the roles of first and second swapped.
                    placement.itemViewPair?.run {
                        if (second != null && placement.nearbyInfo != null) {

                            second.translationX =
                                if (rtl) -(placement.rect?.left ?: 0).toFloat() else (placement.rect?.left
                                    ?: 0).toFloat()
                            second.translationY = (placement.rect?.top ?: 0).toFloat()
                            second.scaleX = placement.scale
                            second.scaleY = placement.scale
                            second.bind(placement.nearbyInfo!!)
                            second.post {
                                placement.itemViewPair?.second?.animateIn(1,
                                    800,
                                    1200,
                                    0,
                                    object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            super.onAnimationEnd(animation)
                                            placement.itemViewPair?.second?.setOnClickListener {
                                                placement.nearbyInfo?.let { info ->
                                                    listener?.onItemClick(info)
                                                }
                                            }
                                        }
                                    })

                            }
                        }

                        if (first != null) {
                            placement.itemViewPair?.first?.setOnClickListener(
                                null
                            )
                            placement.itemViewPair?.first?.animateOut(1, 400, 600, 0, null)
                        }
                    }
                }
            )

        }
    }

    /**
     * Disposes any running search first, then looks for up to four points on the small ring and
     * six on the medium ring on an io thread, and delivers their rects to the observer on the main
     * thread.
     */
    private fun generateLayout(observer: Consumer<List<Rect>>) {
        if (scanDisposable != null && !scanDisposable!!.isDisposed) {
            scanDisposable?.dispose()
        }
        if (placementDisposable != null && !placementDisposable!!.isDisposed) {
            placementDisposable?.dispose()
        }
        scanDisposable = Observable.create<List<Rect>> {
            val tryMilli = System.currentTimeMillis()

            val smallSet = HashSet<Point>()
            val mediumSet = HashSet<Point>()
            // Stops at ten points or after 1000 ms, whichever comes first; a timeout yields fewer
            // rects.
            while (smallSet.size + mediumSet.size != 10) {
                if (abs(System.currentTimeMillis() - tryMilli) >= 1000)
                    break

                // Each loop round tries at most one small point and one medium point, and stops
                // trying a ring once it is full.
                if (smallSet.size < 4) {//pick a potential small point on small circle within area
                    val potentialX = RandomUtils.nextInRange(
                        centerX - (smallCircleSize / 2),
                        centerX + (smallCircleSize / 2)
                    )

                    val chordHeightHalf = sqrt(
                        (smallCircleSize / 2).toDouble().pow(2.0) - abs(
                            centerX - potentialX
                        ).toDouble().pow(2.0)
                    ).toInt()

                    val topRange = centerY + chordHeightHalf
                    val bottomRange = centerY - chordHeightHalf

                    val aboveOrBelow = RandomUtils.nextBoolean()

                    var conflicted = false
                    for (potentialY in smallSet) {
                        if (isConflict2(
                                potentialY,
                                Point(potentialX, if (aboveOrBelow) topRange else bottomRange),
                                randomDistance
                            )
                        ) {
                            conflicted = true
                            break
                        }
                    }
                    // A point too close to an earlier one on the same ring is dropped and tried
                    // again in a later round.
                    if (!conflicted) smallSet.add(
                        Point(
                            potentialX,
                            if (aboveOrBelow) topRange else bottomRange
                        )
                    )
                }


                // Only medium points get the 30 dp screen-edge check; small points do not.
                if (mediumSet.size < 6) {//pick a potential medium point on middle circle within area
                    val potentialX = RandomUtils.nextInRange(
                        centerX - (mediumCircleSize / 2),
                        centerX + (mediumCircleSize / 2)
                    )

                    // continue skips only this medium try, because the small try for this round
                    // has already run.
                    if (potentialX + ResourceUtils.dpToPx(30F) > UiUtils.getScreenWidth(context))
                        continue
                    if (potentialX - ResourceUtils.dpToPx(30F) < 0)
                        continue

                    val chordHeightHalf = sqrt(
                        (mediumCircleSize / 2).toDouble().pow(2.0) - abs(
                            centerX - potentialX
                        ).toDouble().pow(2.0)
                    ).toInt()
                    val topRange = centerY + chordHeightHalf
                    val bottomRange = centerY - chordHeightHalf

                    val aboveOrBelow = RandomUtils.nextBoolean()

                    var conflicted = false
                    for (potentialY in mediumSet) {
                        if (isConflict2(
                                potentialY,
                                Point(potentialX, if (aboveOrBelow) topRange else bottomRange),
                                randomDistance
                            )
                        ) {
                            conflicted = true
                            break
                        }
                    }
                    if (!conflicted) mediumSet.add(
                        Point(
                            potentialX,
                            if (aboveOrBelow) topRange else bottomRange
                        )
                    )
                }

            }
            //cal end
            val finalRects = mutableListOf<Rect>()
            // Small-ring points give large icons centred on the point; they come first in the
            // list, in HashSet order.
            smallSet.forEach {
                finalRects.add(
                    Rect(
                        it.x - largeIconSize / 2,
                        it.y - largeIconSize / 2,
                        it.x + largeIconSize / 2,
                        it.y + largeIconSize / 2
                    )
                )
            }
            // Medium points pick small or medium icons at random, anchored the same way as in
            // createPlacementObservable.
            mediumSet.forEach {
                val iconSize = if (RandomUtils.nextBoolean()) smallIconSize else mediumIconSize
                finalRects.add(
                    Rect(
                        it.x - largeIconSize / 2,
                        it.y - largeIconSize / 2,
                        it.x - largeIconSize / 2 + iconSize,
                        it.y - largeIconSize / 2 + iconSize
                    )
                )
            }
            // The list can have fewer than ten rects; the observer assigns them to as many slots
            // as it gets.
            it.onNext(finalRects)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }

    /**
     * Resets toggle so the next pass brings first views in. Removing tracked callbacks drops pending
     * posted steps such as delayed batches.
     */
    fun stopAll() {
        // running goes false first, so searches already underway stop at their next check and late
        // results are dropped.
        toggle = true
        running = false
        if (scanDisposable != null && !scanDisposable!!.isDisposed) {
            scanDisposable?.dispose()
        }
        if (placementDisposable != null && !placementDisposable!!.isDisposed) {
            placementDisposable?.dispose()
        }
        resetItems()
        removeCallbacks(null)
        // Copied to a list first because removeCallbacks does not run the steps, and the set is
        // then cleared. nearbyItemRects is kept, so the slots remember their last rects.
        pendingSteps.toList().forEach { removeCallbacks(it) }
        pendingSteps.clear()
    }

    /**
     * Called by DoubleBuffer; forwarded to the listener as a toggle.
     */
    override fun onEmpty() {
        listener?.onToggleClick()
    }

    interface NearbyListener {
        fun onItemClick(nearbyInfo: NearbyInfo)
        fun onToggleClick()
        fun onEmpty()
    }

    /**
     * Only called after the response has been checked for a non-empty list.
     */
    private fun enqueueResponse(response: NearbyResponse) {
        nearbyQueue.addItems(response.nearbyInfos!!)
    }

    /**
     * Unlike bindResponse, this runs the first layout only when none has run yet, and starts a
     * batch only when none is running.
     */
    fun updateWithResponse(response: NearbyResponse?) {
        if (response == null
            || response.nearbyInfos == null
            || response.nearbyInfos!!.size == 0
        ) {
            listener?.onEmpty()
            return
        }
        enqueueResponse(response)
        // While a pass runs the new infos only wait in the buffer; the pass picks them up through
        // startBatch(false) when it runs out of slots.
        if (!running) {
            startBatch(awaitingData)
        }
    }

    /**
     * Only stops the batch chain; the animators and listener stay until the view is detached.
     */
    fun release() {
        stopAll()
    }

    companion object

}
