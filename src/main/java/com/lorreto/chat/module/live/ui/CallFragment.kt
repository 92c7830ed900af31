/*
 * Runs the caller's side of a call screen. On view creation it compares the gem balance with the
 * anchor's video chat price, then either asks LiveManager to start the call or opens a recharge
 * dialog whose listener later starts the call or closes the screen. When onConnected fires, it
 * loads the avatar and a blurred copy and starts a chained animation: pulse-and-scroll, then a Y
 * slide, then both waiting views are hidden. The startCall override here never places a call; it
 * only toasts and finishes the host activity.
 */
package com.lorreto.chat.module.live.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import com.easy.tracker.core.TrackModel
import com.easy.tracker.util.EventTracker
import com.lorreto.chat.R
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.module.billing.coin.LiveRechargeDialogFragment
import com.lorreto.chat.module.helper.HelperManager
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.module.helper.visibility.VisibilityListener
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.util.AnimationHelper
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils

class CallFragment : BaseLiveFragment() {
    /**
     * Each step of the avatar chain appends its animator here as it starts, keeping a reference
     * for the fragment's lifetime.
     */
    private val valueAnimatorList: MutableList<ValueAnimator> = ArrayList<ValueAnimator>()

    /**
     * First step of the chain. It works on the fragment passed in (onConnected passes this), and
     * its completion callback starts the slide step.
     */
    private fun startAvatarAnimation(fragment: CallFragment) {
        val dataBinding = fragment.dataBinding

        val slPulse = AnimationHelper.pulseAndScroll(
            dataBinding.scrollContent.scrollView,
            dataBinding.scrollContent.firstImage
        ) {
            startAvatarFadeOut(fragment)
        }

        fragment.valueAnimatorList.add(slPulse)
    }

    /**
     * Second step: slides the first image on Y, and only when that finishes are the waiting views
     * hidden.
     */
    private fun startAvatarFadeOut(fragment: CallFragment) {
        val dataBinding = fragment.dataBinding

        val slFade = AnimationHelper.slideYThenRun(
            dataBinding.scrollContent.firstImage
        ) {
            hideWaitingViews(fragment)
        }

        fragment.valueAnimatorList.add(slFade)
    }

    private fun hideWaitingViews(fragment: CallFragment) {
        val dataBinding = fragment.dataBinding
        dataBinding.scrollContent.scrollView.visibility = View.GONE
        // GONE rather than INVISIBLE, so neither view keeps taking layout space once the chain
        // ends.
        dataBinding.scrollContent.firstImage.visibility = View.GONE
    }

    /**
     * The base preview runs first, then the bottom bar's avatar, level and close button are hidden
     * on top of it.
     */
    public override fun showAnchorPreview() {
        super.showAnchorPreview()
        dataBinding.bottomBar.avatarView.visibility = View.GONE
        dataBinding.bottomBar.levelView.visibility = View.GONE
        dataBinding.bottomBar.closeButton.visibility = View.GONE
    }

    /**
     * Shown only when the gem balance is short. The listener below decides whether the call goes
     * ahead or the screen closes.
     */
    private fun showRechargeDialog(anchorInfo: AnchorInfo) {
        val dialogFragment: LiveRechargeDialogFragment = LiveRechargeDialogFragment.newInstance(
            anchorInfo.userId,
            trackNode.trackParams
        )
        dialogFragment.billingDialogListener = object : VisibilityListener {
            override fun hide() {
                // The reward countdown is shown only if the helper is ready and the dialog still
                // has an activity. Either way, the screen then closes with the mi message.
                if (HelperManager.getSingleton().isReady()) {
                    dialogFragment.activity?.let { owner ->
                        RewardCountdownManager.getInstance().showCountDown(
                            owner,
                            getTrackModel(this@CallFragment).trackParams
                        )
                    }
                }

                startCall(0, ResourceUtils.getString(R.string.mi), true)
            }

            override fun setVisible(b: Boolean) {
                val activity = dialogFragment.activity

                // The call starts only when b is true and the dialog's activity is still alive.
                // Any other case, such as false or a destroyed activity, closes the screen.
                if (b && UiUtils.isActivityAlive(activity)) {
                    LiveManager.getInstance().startCall(anchorInfo, callType)
                } else {
                    startCall(0, ResourceUtils.getString(R.string.mi), true)
                }
            }
        }
        dialogFragment.show(childFragmentManager)
    }

    /**
     * The parameter i is ignored. A null message skips the toast, and finish decides whether the
     * host activity closes.
     */
    override fun startCall(i: Int, message: String?, finish: Boolean) {
        if (message != null) {
            ToastUtils.showShort(requireContext(), message)
        }

        if (finish) {
            activity?.finish()
        }
    }

    /**
     * The activity is finished first, then PitpatLiveActivity is told to end the call, but only
     * while a context is still attached.
     */
    override fun onCallReady() {
        activity?.finish()
        context?.let { PitpatLiveActivity.endCall(it) }
    }

    override fun getCurrentPage(): String =
        "CallFragment"

    companion object {
        fun newInstance(arguments: Bundle): CallFragment {
            val fragment: CallFragment = CallFragment()
            fragment.setArguments(arguments)
            return fragment
        }

        /**
         * Gives the dialog listener access to this fragment's trackNode so its track params reach
         * the countdown.
         */
        fun getTrackModel(fragment: CallFragment): TrackModel {
            return fragment.trackNode
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventTracker.track(this, "call_answer")

        val anchorInfo = this.anchorInfo

        // Without an anchor there is nothing to call, so the screen closes silently because the
        // message is null.
        if (anchorInfo == null) {
            startCall(0, null, true)
            return
        }

        val accountManager = AccountManager.instance

        // If there are enough gems for the anchor's price, the call starts at once; otherwise the
        // recharge dialog decides.
        if (accountManager.hasEnoughGems(anchorInfo!!.getVideoChatPrice())) {
            LiveManager.getInstance().startCall(anchorInfo, callType)
        } else {
            showRechargeDialog(anchorInfo)
        }
    }

    override fun onCallStartRequested() {
        super.onCallStartRequested()
        EventTracker.track(this, "call_hangup")
    }

    public override fun onConnected() {
        // Posting defers the animation chain to the root layout's message queue, so it runs after
        // this method returns and the images below are set.
        dataBinding.rootLayout.post { startAvatarAnimation(this) }
        val anchorInfo = this.anchorInfo

        // With a null anchor both images stay empty, but the posted animation chain still runs.
        if (anchorInfo != null) {
            dataBinding.scrollContent.firstImage.setImageURI(anchorInfo.getAvatar())
            ChatUtils.loadBlurredImage(
                dataBinding.scrollContent.secondImage,
                anchorInfo.getAvatar(),
                25,
                5
            )
        }
    }
}
