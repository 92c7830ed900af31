/*
 * Shows a single first-recharge offer over a video or image with a countdown, and animates itself
 * in from, and out to, a point given by RewardCountdownManager. onCreate connects the view model's
 * sku and purchase LiveData to bindSkuItems and handlePurchaseResult, registers this screen as a
 * countdown listener, and plays the entry animation unless the screen was launched with
 * auto_status true. Each onTime tick updates the time text, and the screen closes when the count
 * reaches zero or a purchase succeeds. onDestroy releases the player and undoes the listener and
 * AppState flag set in onCreate.
 */
package com.lorreto.chat.module.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.easy.tracker.core.TrackParams
import com.easy.tracker.util.EventTracker
import com.easy.tracker.util.TrackUtils
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatBaseActivity
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.databinding.ChatItemBinding3
import com.lorreto.chat.module.billing.PurchaseResult
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.util.CustomToast
import com.lorreto.chat.util.LocaleManager
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.widget.player.VideoPlayer
import kotlin.math.abs

class CountDownActivity : PitpatBaseActivity(), RewardCountdownManager.CountDownListener, VideoPlayer.OnPreparedListener,
    VideoPlayer.OnCompletionListener {

    companion object {
        const val TAG = "CountDownActivity"

        /**
         * Puts auto_status and the tracking params into the intent; overridePendingTransition(0,
         * 0) suppresses the system transition, so the in-view animation is the only one the user
         * sees.
         */
        @JvmStatic
        fun launch(activity: Activity, autoStatus: Boolean, params: TrackParams?) {
            val intent = Intent(activity, CountDownActivity::class.java)
            intent.putExtra("auto_status", autoStatus)
            TrackUtils.putTrackParams(intent, params)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    private lateinit var viewModel: FirstRechargeViewModel
    private lateinit var binding: ChatItemBinding3
    private var mSkuItem: SkuItem? = null
    /**
     * Pixel offsets the TranslateAnimation starts from on entry and ends at on exit; they are
     * computed once in onCreate.
     */
    private var pointX = 0
    private var pointY = 0

    //自动进入
    private var auto = false
    /**
     * Time of the last accepted buy tap; any tap within 1000 ms of it is ignored.
     */
    private var lastClickBuyTimeStamp = 0L
    /**
     * Set on the first back press, so later presses during the exit animation do not start it
     * again.
     */
    private var backPressed: Boolean = false

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatItemBinding3.inflate(LayoutInflater.from(this), null, false)
        setContentView(binding.root)
        // NewInstanceFactory builds FirstRechargeViewModel through its no-argument constructor,
        // scoped to this activity.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(FirstRechargeViewModel::class.java)
        viewModel.initBilling(this, supportFragmentManager, TAG)
        viewModel.refresh(false)
        viewModel.skuItems.observe(this) { list -> bindSkuItems(list) }
        viewModel.purchaseResult.observe(this) { result -> handlePurchaseResult(result) }
        binding.leftIcon.setOnClickListener(this::onBackClick)
        binding.subtitleText.setOnClickListener(this::onBuyClick)
        val rewardPosition = RewardCountdownManager.getInstance().getPosition()
        pointX = rewardPosition.x
        // Shifts the reward y up by half of (screen height minus width) and adds 41dp, using
        // integer division. For example, on a 1080x2340 screen with y=500 and 41dp=123px:
        // (2340-1080)/2=630, 500-630=-130, and -130+123=-7.
        pointY = ResourceUtils.dpToPx(41F) + (rewardPosition.y - (UiUtils.getScreenHeight(this) - UiUtils.getScreenWidth(this)) / 2)
        auto = intent?.extras?.getBoolean("auto_status") ?: false
        // In auto mode the container appears at once, with no entry animation.
        if (!auto) {
            playShowHideAnimation(false)
        }
        val response = RewardCountdownManager.getInstance().getReward()
        // A non-empty thumb shows a still image and hides moreIcon; otherwise a video plays.
        if (!response?.thumb.isNullOrEmpty()) {
            binding.avatarImage.setImageURI(response?.thumb)
            binding.moreIcon.visibility = View.GONE
        } else {
            setupVideo(response?.video)
        }
        // Paired with the reset in onDestroy.
        AppState.setAdjustEnabled(true)
        RewardCountdownManager.getInstance().addListener(this)

        EventTracker.track(this, "coins_show")
    }
    @SuppressLint("StringFormatInvalid")
    private fun bindSkuItems(skuList: List<SkuItem>?) {
        // A null or empty list leaves the views and mSkuItem as they were, so buy taps do nothing
        // until an item arrives.
        if (!skuList.isNullOrEmpty()) {
            val skuItem = skuList[0]
            mSkuItem = skuItem
            binding.timeText.text = skuItem.counts.toString()
            val counts = skuItem.counts
            binding.titleText.text = ResourceUtils.getQuantityString(R.plurals.a, counts.toLong())
            binding.nameText.text = skuItem.price
            val discount = skuItem.discount
            binding.badgeText.visibility = View.VISIBLE
            // The discount is scaled to a whole percent and truncated, so 0.25 is shown as 25.
            binding.badgeText.text = ResourceUtils.formatString(R.string.de, (discount * 100).toInt())
        }
    }

    private fun handlePurchaseResult(result: PurchaseResult) {
        handlePurchaseResult0(result)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onBuyClick(view: View) {
        if (abs(System.currentTimeMillis() - lastClickBuyTimeStamp) < 1000) return
        lastClickBuyTimeStamp = System.currentTimeMillis()
        // The timestamp is updated before this check, so a rejected tap still starts a new 1000 ms
        // window.
        if (mSkuItem == null || !UiUtils.isActivityAlive(this)) return
        viewModel.startPurchase(this, mSkuItem, trackParams)
    }

    private fun setupVideo(video: String?) {
        val anchorVideo = RawResourceDataSource.buildRawResourceUri(R.raw.t).toString()
        // A null or empty video falls back to the bundled raw resource R.raw.t.
        val playUrl = if (video.isNullOrEmpty()) anchorVideo else video
        // The player is created before the listeners and the path are set; looping keeps the clip
        // repeating instead of stopping at completion.
        binding.videoView.createPlayer()
        binding.videoView.setOnPreparedListener(this)
        binding.videoView.setOnCompletionListener(this)
        binding.videoView.setLooping(true)
        binding.videoView.setVideoPath(playUrl)
        binding.videoView.play()
    }

    private fun handlePurchaseResult0(result: PurchaseResult) {
        // Both params are set before the event is tracked, so "purchase_coin" carries them; the
        // channel must equal "googleplay" exactly to count as "yes".
        trackParams.set("google_pay", if ("googleplay" == result.channel) "yes" else "no")
        trackParams.set("pay_result", if (result.success) "yes" else "no")
        EventTracker.track(this, "purchase_coin")
        if (result.success) {
            CustomToast.makeToast(this, R.string.kw, Toast.LENGTH_SHORT).show()
            // On success the user info is refreshed with no callback and the screen closes; on
            // failure the screen stays open so the user can try again.
            UserCenter.obtain().fetchMainInfo(null)
            finish()
        } else {
            CustomToast.makeToast(this, R.string.kv, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * With true, this plays the exit: fade, shrink and move from 0 to (pointX, pointY), then
     * finish. With false, it plays the same motion in reverse as the entry.
     */
    private fun playShowHideAnimation(isShowToHide: Boolean) {
        // 透明度动画
        val fromAlpha = if (isShowToHide) 1.0f else 0.0f
        val toAlpha = if (isShowToHide) 0.0f else 1.0f
        val alphaAnimation = AlphaAnimation(fromAlpha, toAlpha)

        // 缩放动画
        val fromScale = if (isShowToHide) 1.0f else 0.0f
        val toScale = if (isShowToHide) 0.0f else 1.0f
        // With no pivot arguments, the scale is anchored at the view's top-left corner.
        val scaleAnim = ScaleAnimation(fromScale, toScale, fromScale, toScale)

        // 位置移动动画
        val translateAnimation = TranslateAnimation(
            if (isShowToHide) 0f else pointX.toFloat(), if (isShowToHide) pointX.toFloat() else 0f,
            if (isShowToHide) 0f else pointY.toFloat(), if (isShowToHide) pointY.toFloat() else 0f
        )

        // 动画集合
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(scaleAnim)
        animationSet.addAnimation(translateAnimation)

        // 设置动画持续时间和填充方式
        animationSet.fillAfter = true
        // fillAfter keeps the end state, so after the exit the view stays hidden until finish
        // takes effect.
        animationSet.duration = 300

        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // Only the exit direction closes the activity.
            override fun onAnimationEnd(animation: Animation) {
                if (isShowToHide) {
                    finish()
                    overridePendingTransition(0, 0)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // 开始动画
        binding.container.startAnimation(animationSet)
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        binding.videoView.play()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Only the first press acts: auto mode closes at once with no animation, and otherwise the
        // exit animation runs and finishes the screen when it ends.
        if (backPressed) {
            return
        }
        backPressed = true

        if (auto) {
            finish()
            overridePendingTransition(0, 0)
        } else {
            playShowHideAnimation(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.release()
        // Reverses the AppState flag and the listener registration from onCreate.
        AppState.setAdjustEnabled(false)
        RewardCountdownManager.getInstance().removeListener(this)
        UiUtils.fixInputMethodLeak(this)
    }

    @SuppressLint("StringFormatInvalid")
    override fun onTime(time: Int) {
        // time is in seconds. For example, 3725 gives 1h 2m 5s, formatted as "01","02","05" with
        // R.string.g4; 125 gives 0 hours, so R.string.g5 gets "02","05".
        if (time == 0) {
            finish()
        } else {
            val hours = time / 3600
            val minute = time / 60 % 60
            val second = time % 60
            // Digits are formatted in the user's chosen locale.
            val hoursString = String.format(LocaleManager.getInstance().userLocale, "%02d", hours)
            val minutesString = String.format(LocaleManager.getInstance().userLocale, "%02d", minute)
            val secondsString = String.format(LocaleManager.getInstance().userLocale, "%02d", second)
            val timeStr = if (hours > 0) binding.tvTime.resources.getString(com.lorreto.chat.R.string.g4, hoursString, minutesString, secondsString)
            else binding.tvTime.resources.getString(com.lorreto.chat.R.string.g5, minutesString, secondsString)
            binding.tvTime.text = timeStr
        }
    }

    override fun getCurrentPage(): String {
        return TAG
    }

    /**
     * Empty bodies meet the player listener interfaces; looping is set in setupVideo.
     */
    override fun onCompletion(iMediaPlayer: VideoPlayer) {
    }

    override fun onPrepared(iMediaPlayer: VideoPlayer) {
    }

}
