/*
 * Shows one matched anchor as a full-screen card. It binds the anchor's profile, plays the
 * anchor's preview video through a player passed in from outside, and runs a countdown that closes
 * the card when it ends. Lottie hearts and looping animators drive a like flow with two sides. The
 * caller sets the item, callback, view model and played-URL set before calling bindPlayer. A like
 * completes only when three things hold: the user tapped (isLiked), the anchor's delayed heart
 * appeared (isReadyToLike) and the like request returned (likeResponse); pause, resume and
 * releaseResources gate timers, animators and network results through isPaused.
 */
package com.lorreto.chat.module.faceu.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.AnchorApi
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.model.faceu.UserClickLikeResponse
import com.lorreto.chat.data.model.match.MatchAnchorItem
import com.lorreto.chat.databinding.ItemLargeBinding
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity
import com.lorreto.chat.module.faceu.FaceuViewModel
import com.lorreto.chat.module.faceu.player.LivePlayProListener
import com.lorreto.chat.module.faceu.player.ShowVideoWrapPlayer
import com.lorreto.chat.module.ui.dialog.ReportDialog
import com.lorreto.chat.util.AnimationHelper
import com.lorreto.chat.util.CountryFlag
import com.lorreto.chat.util.DateUtils
import com.lorreto.chat.util.RandomUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class FaceItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child right
     * here.
     */
    private val itemFaceBinding: ItemLargeBinding = ItemLargeBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Main-thread handler for the delayed heart and guide start and the delayed like guide;
     * onDetachedFromWindow and releaseResources clear it, so none of these fire after the card is
     * gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var faceViewModel: FaceuViewModel? = null
    private var player: ShowVideoWrapPlayer? = null
    private var callback: Callback? = null
    private var guideAnimatorSet: AnimatorSet? = null
    private var heartAnimatorSet: AnimatorSet? = null
    private var matchItem: MatchAnchorItem? = null
    /**
     * Set by postLike from a successful response; it is one of the three conditions
     * submitLikeIfReady checks.
     */
    private var likeResponse: UserClickLikeResponse? = null
    private var isLocked = false
    private var hasLoadedVideo = false
    private var isLiked = false
    /**
     * Turns true when showLikeGuide runs; until then a user tap shows the waiting text instead of
     * the matched state.
     */
    private var isReadyToLike = false
    private var isPaused = false
    /**
     * Set when the anchor heart ends while paused, so that resume runs submitLikeIfReady.
     */
    private var likeSubmitPending = false
    /**
     * setPlayedUrl replaces this with a set the caller owns; onPrepared adds each charged video
     * URL, so a URL is charged once per set.
     */
    private var playedUrls: MutableSet<String> = LinkedHashSet()

    interface Callback {
        fun onReset()
        fun onLiked(item: MatchAnchorItem?, response: UserClickLikeResponse?)
        fun onDismiss()
        fun onFaceClick()
    }

    init {
        UiUtils.applyStatusBarPadding(itemFaceBinding.spaceView)
        // Closing is ignored once the user has liked, so the like flow can finish; markLiked also
        // hides the button.
        itemFaceBinding.closeButton.setOnClickListener { if (!isLiked) dismiss() }
        if (isLocked) {
            itemFaceBinding.group.visibility = INVISIBLE
        }
        // attachPlayer replaces this listener with one that calls onFaceClick when the balance is
        // empty.
        itemFaceBinding.roundLayout.setOnClickListener { openVipPageIfNeeded() }
        // Taps during pause are dropped; markLiked itself returns at once on repeats.
        itemFaceBinding.ivHeartTemp.setOnClickListener { if (!isPaused) markLiked() }
    }

    fun setMatchAnchorItem(item: MatchAnchorItem?) {
        matchItem = item
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setFaceViewModel(viewModel: FaceuViewModel?) {
        faceViewModel = viewModel
    }

    /**
     * The set is kept by reference, so URLs added in onPrepared are seen by the caller and by any
     * other item given the same set.
     */
    fun setPlayedUrl(urls: MutableSet<String>) {
        playedUrls = urls
    }

    /**
     * Must run after setMatchAnchorItem, setFaceViewModel and setCallback. bindAnchorInfo returns
     * early without an anchor, and attachPlayer reads the balance and may call onReset.
     */
    fun bindPlayer(player: ShowVideoWrapPlayer) {
        bindAnchorInfo()
        attachPlayer(player)
    }

    fun isVipMatch(): Boolean = matchItem?.isVip ?: false

    /**
     * Drops pending delayed starts and stops the looping animators so their end listeners do not
     * restart them off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
        cancelAnimations()
    }

    /**
     * Cancelling nulls both animator fields, which lets resume tell that they must be restarted.
     * Disabling the close button and the anchor heart blocks input until resume.
     */
    fun pause() {
        isPaused = true
        player?.pause()
        cancelHeartAnimator()
        cancelGuideAnimator()
        itemFaceBinding.countDownView.pause()
        itemFaceBinding.closeButton.isEnabled = false
        itemFaceBinding.leftHeart.isEnabled = false
    }

    /**
     * Does nothing unless paused. Animators restart only if their field is null. After a like,
     * their end listeners no longer loop, so a restart plays a single cycle.
     */
    fun resume() {
        if (!isPaused) {
            return
        }
        isPaused = false
        player?.play()
        if (guideAnimatorSet == null) {
            startGuideAnimation()
        }
        if (heartAnimatorSet == null) {
            startHeartbeat()
        }
        itemFaceBinding.countDownView.resume()
        itemFaceBinding.closeButton.isEnabled = true
        itemFaceBinding.leftHeart.isEnabled = true
        if (likeSubmitPending) {
            likeSubmitPending = false
            submitLikeIfReady()
        }
    }

    /**
     * Only anchors flagged isLikeUser send the like guide, after a delay from
     * RandomUtils.nextInRange(3000, 6000) milliseconds. The post goes through handler, so detach
     * or release cancels it. onPrepared and both non-playing branches of attachPlayer call this.
     */
    fun scheduleLikeGuide() {
        if (matchItem?.isLikeUser == true) {
            handler.postDelayed({ showLikeGuide() }, RandomUtils.nextInRange(3000, 6000).toLong())
        }
    }

    /**
     * Starts the countdown view again and marks the anchor side as ready.
     */
    private fun showLikeGuide() {
        itemFaceBinding.countDownView.start()
        isReadyToLike = true
        if (!isLiked) {
            // Prepends the formatted name to the current guide text, then trims spaces and control
            // characters. If startGuideAnimation cleared the text, the result is just the
            // formatted name. If markLiked ran first, this block is skipped and its waiting text
            // stays.
            val currentText = itemFaceBinding.tvGuide.text.toString()
            val name = resources.getString(R.string.fr, getName())
            itemFaceBinding.tvGuide.text = (name + currentText.trim { it <= ' ' }).trim { it <= ' ' }
            itemFaceBinding.tvGuide.visibility = VISIBLE
            itemFaceBinding.ivGuideBg.visibility = VISIBLE
        }
        playHeartAnimation(true, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                itemFaceBinding.leftHeart.visibility = GONE
                // The image depends on whether the user already liked, and ivHeart is revealed
                // only in that case.
                itemFaceBinding.ivHeartTemp.setImageResource(if (isLiked) R.drawable.pt else R.drawable.pu)
                if (isLiked) {
                    itemFaceBinding.ivHeart.visibility = VISIBLE
                }
                // If paused when the anchor heart ends, the like is submitted on resume instead.
                // postLike and resume are the other callers of submitLikeIfReady.
                if (isPaused) {
                    likeSubmitPending = true
                    return
                }
                submitLikeIfReady()
            }
        })
    }

    /**
     * addAnimatorListener adds rather than replaces, so listeners stay on the Lottie view until
     * releaseResources removes them.
     */
    private fun playHeartAnimation(isAnchor: Boolean, listener: Animator.AnimatorListener) {
        val lottieView = if (isAnchor) itemFaceBinding.leftHeart else itemFaceBinding.rightHeart
        lottieView.visibility = VISIBLE
        lottieView.setAnimation(if (isAnchor) R.raw.c else R.raw.d)
        lottieView.addAnimatorListener(listener)
        lottieView.playAnimation()
    }

    /**
     * Does nothing until all three conditions hold, so each of its callers can call it without
     * checking first. Once they hold, it plays the fade-out reveal and sends the follow request.
     * The request is sent only when the anchor's userId is non-empty, but it passes matchItem.uid.
     */
    private fun submitLikeIfReady() {
        if (isLiked && isReadyToLike && likeResponse != null) {
            playHeartFadeOut()
            if (!TextUtils.isEmpty(matchItem?.anchorInfo?.userId)) {
                matchItem?.uid?.let { loadLikeState(it) }
            }
        }
    }

    /**
     * Calls followUser for the uid on the io scheduler and hands the response to
     * ApiResponseHandler.handle on the main thread; errors are ignored.
     */
    private fun loadLikeState(uid: String) {
        ApiClient.retrofit
            .create(AnchorApi::class.java)
            .followUser(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> ApiResponseHandler.handle(response) }, {})
    }

    private fun cancelAnimations() {
        cancelHeartAnimator()
        cancelGuideAnimator()
    }

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, whose listener
     * would otherwise start the loop again.
     */
    private fun cancelGuideAnimator() {
        guideAnimatorSet?.removeAllListeners()
        guideAnimatorSet?.cancel()
        guideAnimatorSet = null
    }

    private fun cancelHeartAnimator() {
        heartAnimatorSet?.removeAllListeners()
        heartAnimatorSet?.cancel()
        heartAnimatorSet = null
    }

    /**
     * Returns an empty string when there is no anchor info; otherwise returns userName, which may
     * be null.
     */
    private fun getName(): String? {
        var name: String? = ""
        if (matchItem?.anchorInfo != null) {
            name = matchItem?.anchorInfo?.userName
        }
        return name
    }

    private fun createPlayerListener(): LivePlayProListener {
        return object : LivePlayProListener {
            override fun onPrepared() {
                // Charging is skipped for VIP users and when no view model is set. The first
                // prepare of a URL adds it to the set and calls deductBalance for the anchor's
                // userId; later prepares of the same URL skip both.
                if (!hasVipAccess() && faceViewModel != null) {
                    val videoUrl = matchItem?.anchorInfo?.onCamVideo
                    if (videoUrl !in playedUrls) {
                        matchItem?.anchorInfo?.onCamVideo?.let { playedUrls.add(it) }
                        matchItem?.anchorInfo?.userId?.let { faceViewModel?.deductBalance(it) }
                        hasLoadedVideo = true
                    }
                }
                // The anchor heart is enabled only once the video is ready; attachPlayer leaves it
                // disabled while loading.
                itemFaceBinding.leftHeart.isEnabled = true
                itemFaceBinding.shimmerLayout.stopShimmer()
                player?.slideInParent()
                // The countdown and like guide start only after prepare, so loading time does not
                // count against the card.
                startCountdown()
                scheduleLikeGuide()
            }

            /**
             * The countdown still starts on error, so a card whose video failed still closes when
             * it runs out.
             */
            override fun onError(message: String?) {
                itemFaceBinding.shimmerLayout.stopShimmer()
                itemFaceBinding.tvStatus.setText(R.string.nz)
                itemFaceBinding.ivStatus.setImageResource(R.drawable.a0r)
                startCountdown()
            }

            override fun onCompletion() = Unit
        }
    }

    private fun hasVipAccess(): Boolean = AccountManager.instance.isVip

    private fun bindAnchorInfo() {
        val anchorInfo = matchItem?.anchorInfo ?: return
        // The cover is preferred for the main image; an empty cover falls back to the avatar.
        val imageUrl = if (TextUtils.isEmpty(anchorInfo.cover)) anchorInfo.avatar else anchorInfo.cover
        itemFaceBinding.avatarImage.setImageURI(imageUrl)
        if (!TextUtils.isEmpty(anchorInfo.avatar)) {
            // The background is the avatar box-blurred with 25 iterations at radius 20. Passing
            // the old controller lets Fresco reuse it when the view is bound again.
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(anchorInfo.avatar))
                .setPostprocessor(IterativeBoxBlurPostProcessor(25, 20))
                .build()
            itemFaceBinding.ivBlurBg.controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(itemFaceBinding.ivBlurBg.controller)
                .build() as PipelineDraweeController
        }
        if (!TextUtils.isEmpty(anchorInfo.userName)) {
            itemFaceBinding.tvName.text = anchorInfo.userName
            itemFaceBinding.tvName.visibility = VISIBLE
            // Caps the name at half the screen minus 20dp and the close button's width. Example: a
            // 1080px screen at 3x density with a 120px button gives 540 - 60 - 120 = 360px. Before
            // layout the button's width is 0.
            itemFaceBinding.tvName.maxWidth = UiUtils.getScreenWidth(context) / 2 - ResourceUtils.dpToPx(20f) - itemFaceBinding.closeButton.width
        }
        // A gender value of 2 picks qy as the age icon; every other value picks rt.
        if (anchorInfo.gender == 2) {
            UiUtils.setLeftDrawable(itemFaceBinding.tvAge, R.drawable.qy)
        } else {
            UiUtils.setLeftDrawable(itemFaceBinding.tvAge, R.drawable.rt)
        }
        val age = DateUtils.getAgeInYears(anchorInfo.birthday)
        // Ages of 0 or less hide the age label.
        if (age > 0) {
            itemFaceBinding.tvAge.text = age.toString()
            itemFaceBinding.tvAge.visibility = VISIBLE
        } else {
            itemFaceBinding.tvAge.visibility = GONE
        }
        itemFaceBinding.ivFlag.setImageDrawable(CountryFlag.getFlag(anchorInfo.countryCode))
        itemFaceBinding.ivFlag.visibility = VISIBLE
        if (TextUtils.isEmpty(anchorInfo.country)) {
            itemFaceBinding.titleText.visibility = GONE
        } else {
            itemFaceBinding.titleText.text = anchorInfo.country
            itemFaceBinding.titleText.visibility = VISIBLE
        }
        if (!TextUtils.isEmpty(anchorInfo.about)) {
            itemFaceBinding.tvAbout.text = anchorInfo.about
            itemFaceBinding.tvAbout.visibility = VISIBLE
        }
        // The cast requires the view to live in an AppCompatActivity; in any other context the
        // click throws ClassCastException.
        itemFaceBinding.ivReport.setOnClickListener {
            ReportDialog.create(anchorInfo.userId, anchorInfo.avatar)
                .show((context as AppCompatActivity).supportFragmentManager)
        }
    }

    /**
     * When the countdown finishes, the card closes unless it is paused at that moment.
     * showLikeGuide may start the same countdown view again.
     */
    private fun startCountdown() {
        itemFaceBinding.countDownView.setCountDownListener {
            if (!isPaused) {
                dismiss()
            }
        }
        itemFaceBinding.countDownView.start()
    }

    /**
     * The listener is added after start and still fires, because the end arrives on a later frame.
     */
    private fun playHeartFadeOut() {
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        val heartFade = ObjectAnimator.ofPropertyValuesHolder(itemFaceBinding.ivHeart, alpha)
        val fadeSet = AnimatorSet()
        fadeSet.playTogether(heartFade)
        fadeSet.setDuration(1000L)
        fadeSet.interpolator = AccelerateDecelerateInterpolator()
        fadeSet.start()
        fadeSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                itemFaceBinding.ivMatched.visibility = VISIBLE
                itemFaceBinding.tvMatched.visibility = VISIBLE
                itemFaceBinding.tvMatched.text = ResourceUtils.formatString(R.string.fp, matchItem?.anchorInfo?.userName)
                // With no callback nothing more happens. Without a login token the user gets a
                // toast, and the card is dismissed instead of reporting the like.
                if (callback == null) {
                    return
                }
                if (!UserCenter.hasToken()) {
                    ToastUtils.showShort(context, R.string.af)
                    callback?.onDismiss()
                    return
                }
                callback?.onLiked(matchItem, likeResponse)
            }
        })
    }

    /**
     * Pulses all four heart views together, scaling from 1.0 to 1.1 and back over 800 ms. It
     * restarts itself on each end until a like is made; all four animators share the same holders.
     */
    private fun startHeartbeat() {
        heartAnimatorSet = AnimatorSet()
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 1.0f)
        val heartTempAnim = ObjectAnimator.ofPropertyValuesHolder(itemFaceBinding.ivHeartTemp, scaleX, scaleY)
        val leftHeartAnim = ObjectAnimator.ofPropertyValuesHolder(itemFaceBinding.leftHeart, scaleX, scaleY)
        val rightHeartAnim = ObjectAnimator.ofPropertyValuesHolder(itemFaceBinding.rightHeart, scaleX, scaleY)
        val heartAnim = ObjectAnimator.ofPropertyValuesHolder(itemFaceBinding.ivHeart, scaleX, scaleY)
        heartAnimatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isLiked) {
                    heartAnimatorSet?.start()
                }
            }
        })
        heartAnimatorSet?.setDuration(800L)
        heartAnimatorSet?.playTogether(heartTempAnim, leftHeartAnim, rightHeartAnim, heartAnim)
        heartAnimatorSet?.start()
    }

    private fun startGuideAnimation() {
        // Once any like has been made (markLiked sets the preference), the guide is not animated.
        // Its text is cleared, so showLikeGuide later shows only the name.
        if (ConfigPreferences.getInstance().getBoolean("has_faceu_click_like")) {
            itemFaceBinding.tvGuide.text = ""
            return
        }
        itemFaceBinding.tvGuide.visibility = VISIBLE
        itemFaceBinding.ivGuideBg.visibility = VISIBLE
        itemFaceBinding.arrowGuide.visibility = VISIBLE
        // The arrow and text move down 4dp with alpha going from 0.7 to 1 over 400 ms, then return
        // over 700 ms; each cycle lasts 1100 ms.
        val translationY = PropertyValuesHolder.ofFloat("translationY", 0.0f, ResourceUtils.dpToPx(4f).toFloat())
        val alpha = PropertyValuesHolder.ofFloat("alpha", 0.7f, 1.0f)
        val ofFloat3 = PropertyValuesHolder.ofFloat("translationY", ResourceUtils.dpToPx(4f).toFloat(), 0.0f)
        val ofFloat4 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.7f)
        val imageUp = ObjectAnimator.ofPropertyValuesHolder(itemFaceBinding.arrowGuide, translationY, alpha)
        val textUp = ObjectAnimator.ofPropertyValuesHolder(itemFaceBinding.tvGuide, translationY, alpha)
        val imageDown = ObjectAnimator.ofPropertyValuesHolder(itemFaceBinding.arrowGuide, ofFloat3, ofFloat4)
        val textDown = ObjectAnimator.ofPropertyValuesHolder(itemFaceBinding.tvGuide, ofFloat3, ofFloat4)

        val upSet = AnimatorSet().setDuration(400L)
        upSet.playTogether(imageUp, textUp)
        val downSet = AnimatorSet().setDuration(700L)
        downSet.playTogether(imageDown, textDown)

        guideAnimatorSet = AnimatorSet()
        guideAnimatorSet?.playSequentially(upSet, downSet)
        guideAnimatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isLiked) {
                    guideAnimatorSet?.start()
                }
            }
        })
        guideAnimatorSet?.start()
    }

    private fun attachPlayer(videoPlayer: ShowVideoWrapPlayer) {
        player = videoPlayer
        // The anchor heart stays disabled until onPrepared or the no-balance branch enables it.
        itemFaceBinding.leftHeart.isEnabled = isLocked
        // After 300 ms this shows the heart and hint and starts each loop, but only if not paused
        // and that loop is not already running.
        handler.postDelayed({
            itemFaceBinding.leftHeart.visibility = VISIBLE
            if (!isLocked) {
                itemFaceBinding.ivHint.visibility = VISIBLE
            }
            if (!isPaused && heartAnimatorSet == null) {
                startHeartbeat()
            }
            if (!isPaused && guideAnimatorSet == null) {
                startGuideAnimation()
            }
        }, 300L)
        if (isLocked) {
            startCountdown()
            scheduleLikeGuide()
        } else if (!hasVipAccess() && (faceViewModel?.getBalance() ?: 0) <= 0) {
            callback?.onReset()
            itemFaceBinding.shimmerLayout.stopShimmer()
            startCountdown()
            scheduleLikeGuide()
            itemFaceBinding.leftHeart.isEnabled = true
            itemFaceBinding.tvStatus.visibility = GONE
            itemFaceBinding.layoutVip.visibility = VISIBLE
            itemFaceBinding.roundLayout.setOnClickListener { callback?.onFaceClick() }
        } else {
            // Shimmer runs until the player listener reports prepared or an error.
            itemFaceBinding.shimmerLayout.startShimmer()
            val listener = createPlayerListener()
            player?.play(matchItem?.anchorInfo?.onCamVideo, listener)
        }
    }

    private fun releaseResources() {
        // Setting isPaused makes later countdown ends, heart taps and like responses be ignored.
        // Clearing the player's listener stops its callbacks from reaching this card.
        isPaused = true
        handler.removeCallbacksAndMessages(null)
        player?.let {
            it.stopPlayback()
            it.slideOutParent()
            it.setListener(null)
        }
        cancelAnimations()
        itemFaceBinding.countDownView.cancel()
        itemFaceBinding.leftHeart.cancelAnimation()
        itemFaceBinding.leftHeart.removeAllAnimatorListeners()
        itemFaceBinding.leftHeart.setOnClickListener(null)
        // The anchor heart stays visible only when all three like conditions were met.
        if (!isLiked || !isReadyToLike || likeResponse == null) {
            itemFaceBinding.leftHeart.visibility = INVISIBLE
        }
        itemFaceBinding.ivHint.visibility = INVISIBLE
        itemFaceBinding.rightHeart.cancelAnimation()
        itemFaceBinding.rightHeart.removeAllAnimatorListeners()
        itemFaceBinding.closeButton.isEnabled = false
        itemFaceBinding.leftHeart.isEnabled = false
    }

    private fun dismiss() {
        // Resources are released before the callback is notified, so the callback sees a card that
        // is already stopped.
        releaseResources()
        callback?.onDismiss()
    }

    /**
     * Repeated taps return at once. If the anchor side is not ready yet, the guide switches to the
     * waiting text with the name.
     */
    private fun markLiked() {
        if (isLiked) {
            return
        }
        isLiked = true
        cancelAnimations()
        if (!isReadyToLike) {
            itemFaceBinding.tvGuide.text = resources.getString(R.string.fw, getName())
            itemFaceBinding.tvGuide.visibility = VISIBLE
            itemFaceBinding.ivGuideBg.visibility = VISIBLE
        }
        AnimationHelper.animateVisibility(itemFaceBinding.closeButton, GONE)
        // When the user's heart finishes, the like is posted. The preference is also set, so later
        // cards skip the guide animation.
        playHeartAnimation(false, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                itemFaceBinding.rightHeart.visibility = GONE
                itemFaceBinding.ivHeartTemp.setImageResource(if (isReadyToLike) R.drawable.pt else R.drawable.pv)
                if (isReadyToLike) {
                    itemFaceBinding.ivHeart.visibility = VISIBLE
                }
                matchItem?.uid?.let { postLike(it) }
                ConfigPreferences.getInstance().setBoolean("has_faceu_click_like", true)
            }
        })
    }

    /**
     * A response is used only when ApiResponseHandler.handle returns false and the card is not
     * paused. A response that arrives while paused is dropped, which leaves likeResponse null.
     * Request errors show a toast through the app context.
     */
    private fun postLike(uid: String) {
        ApiClient.retrofit
            .create(AnchorApi::class.java)
            .likeUser(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!ApiResponseHandler.handle(response) && !isPaused) {
                    likeResponse = response.data as UserClickLikeResponse
                    submitLikeIfReady()
                }
            }, {
                ToastUtils.showShort(AppState.getAppContext(), R.string.hm)
            })
    }

    /**
     * Opens the VIP page with source oncam only for non-VIP users with no balance; for anyone else
     * the tap does nothing.
     */
    private fun openVipPageIfNeeded() {
        if (!hasVipAccess() && (faceViewModel?.getBalance() ?: 0) <= 0) {
            PitpatVipSubActivity.launch(context, "oncam", null)
        }
    }
}
