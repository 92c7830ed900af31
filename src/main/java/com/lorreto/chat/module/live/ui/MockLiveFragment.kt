/*
 * Plays a robot's recorded video behind a ring screen and, once answered, turns that screen into a
 * call. A new ExoVideoView goes beneath the layout's other children. Answering posts answerTask
 * after ANSWER_DELAY_MS when gems suffice; otherwise it opens a recharge dialog. startLiveSession
 * tells the backend, then shows the panel, unmutes and starts the elapsed-time and auto-hide
 * tasks. The video finishing or failing sends a call-status message to the chat and closes the
 * screen, which showMessageAndExit does at most once through the exiting flag. The answered,
 * inSession and videoEnded flags decide which status is sent and whether a session may still
 * start. The companion's functions expose private state and steps to code outside the class.
 */
package com.lorreto.chat.module.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.easy.tracker.core.TrackModel
import com.lorreto.chat.R
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.chat.ChatMsg
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.databinding.ActivityLiveBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.billing.coin.CoinStoreFragment
import com.lorreto.chat.module.billing.coin.LiveRechargeDialogFragment
import com.lorreto.chat.module.live.keyboard.LiveActionListener
import com.lorreto.chat.module.message.conversation.MessageHelper
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.TimeFormatter
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.network.ApiClient
import com.lorreto.chat.widget.player.ExoVideoView
import com.lorreto.chat.widget.player.VideoPlayer
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A call from a robot (call type 4): its recorded video (/robot/medias, downloaded beforehand)
 * plays behind the ring screen. Answering with coins enough for a minute opens the call
 * (/robot/vv/accept) with its time, chat and gifts; without them a top-up is offered. When the
 * video ends, the caller has "taken another call" and the screen closes.
 */
class MockLiveFragment : BaseFragment<Presenter>(), LiveRoomPanel.Host {

    private lateinit var binding: ActivityLiveBinding
    /**
     * Created in playVideo and released and cleared in onDestroyView.
     */
    private var videoView: ExoVideoView? = null
    private var panel: LiveRoomPanel? = null
    private var anchorInfo: AnchorInfo? = null
    /**
     * Required; if it is null or empty, the screen closes in onViewCreated.
     */
    private var resourceUrl: String? = null
    /**
     * Applied to the video while it rings (true when the argument is absent); startLiveSession
     * unmutes it.
     */
    private var muteState = true
    /**
     * Makes answering happen once, and decides whether a video end counts as answered or
     * unanswered.
     */
    private var answered = false
    /**
     * Set when the session starts; it gates incoming chat and whether hangUp sends the rejected
     * status.
     */
    private var inSession = false
    /**
     * Once set, a pending session never starts, resuming does not restart playback, and a video
     * end during a billing dialog waits for that dialog.
     */
    private var videoEnded = false
    /**
     * Makes sure showMessageAndExit finishes the activity at most once and keeps a late session
     * from starting.
     */
    private var exiting = false
    /**
     * The latest recharge or coin-store dialog; while it is added, onVideoEnded leaves the ending
     * to its listener.
     */
    private var billingDialog: DialogFragment? = null

    /** Seconds in the call; ElapsedTimeTask counts it up. */
    private var callState = 0

    /**
     * The tasks are kept as fields so removeCallbacks in onDestroyView can match the same Runnable
     * instances that were posted.
     */
    private val answerTask = Runnable { AnswerSessionTask(this).run() }
    private val autoHideTask = Runnable { AutoHideTask(this).run() }
    private val elapsedTask = object : Runnable {
        override fun run() {
            ElapsedTimeTask(this@MockLiveFragment).run()
            // Reposts every 1000 ms until onDestroyView removes it.
            binding.root.postDelayed(this, 1000)
        }
    }

    /** The ring screen's buttons: answer and decline. */
    private val ringActions = object : LiveActionListener {
        override fun onDismiss() = hangUp()

        override fun onConfirm() = answer()
    }

    override fun getCurrentPage(): String = "MockLiveFragment"

    private fun trackModel(): TrackModel = trackNode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The anchor comes only from the arguments; a missing one closes the screen in
        // onViewCreated.
        anchorInfo = arguments?.getSerializable("user_info") as AnchorInfo?
        resourceUrl = arguments?.getString("resource_url")
        muteState = arguments?.getBoolean("mute_state", true) ?: true
    }

    override fun createMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.ct, parent, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val anchorInfo = anchorInfo
        if (anchorInfo == null || resourceUrl.isNullOrEmpty()) {
            activity?.finish()
            return
        }
        binding.bottomNavBinding.setViewModel(ringActions)
        binding.bottomNavBinding.avatarImage.setImageURI(anchorInfo.avatar)
        binding.bottomNavBinding.nameText.text = anchorInfo.userName
        binding.bottomNavBinding.titleText.text = ResourceUtils.formatString(R.string.face_calling_you, anchorInfo.userName)
        // Both layers stay hidden while ringing; startLiveSession shows the toolbar with the
        // panel.
        binding.contentBinding.root.visibility = View.GONE
        binding.toolbarBinding.root.visibility = View.GONE
        panel = LiveRoomPanel(this, binding.toolbarBinding, this).apply { setup() }
        LiveManager.getInstance().chatEvents().observe(viewLifecycleOwner) { msg ->
            if (inSession && msg.userId == anchorInfo.userId) {
                triggerAppendMessage(this, msg)
            }
        }
        playVideo()
    }

    private fun playVideo() {
        val player = ExoVideoView(requireContext())
        // Index 0 places the player beneath the other children, so the ring screen draws over the
        // video.
        binding.rootLayout.addView(player, 0, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        videoView = player
        player.createPlayer()
        player.setOnPreparedListener(LoopDisablingPreparedListener(player))
        // Completion and playback errors are handled alike: both end the call.
        player.setOnCompletionListener(object : VideoPlayer.OnCompletionListener {
            override fun onCompletion(mediaPlayer: VideoPlayer) = onVideoEnded()
        })
        player.setOnErrorListener(object : VideoPlayer.OnErrorListener {
            override fun onError(mediaPlayer: VideoPlayer, message: String?) = onVideoEnded()
        })
        player.setVideoPath(resourceUrl)
        player.play()
        player.setMute(muteState)
    }

    /** Coins enough for a minute open the call after a moment; else a top-up is offered. */
    private fun answer() {
        if (answered) {
            return
        }
        answered = true
        // Hides the buttons so no second answer or decline can be tapped while connecting.
        binding.bottomNavBinding.actionLayout.visibility = View.GONE
        binding.bottomNavBinding.titleText.setText(R.string.face_connecting)
        val anchorInfo = anchorInfo ?: return
        if (AccountManager.instance.hasEnoughGems(anchorInfo.videoChatPrice)) {
            // The session opens ANSWER_DELAY_MS (1500 ms) after the tap.
            binding.root.postDelayed(answerTask, ANSWER_DELAY_MS)
        } else {
            val dialog = LiveRechargeDialogFragment.newInstance(anchorInfo.userId, trackNode.trackParams)
            dialog.billingDialogListener = RechargeVisibilityListener(dialog, this)
            // Tracked so that a video end while it is open defers to the dialog.
            billingDialog = dialog
            dialog.show(childFragmentManager)
        }
    }

    private fun startLiveSession() {
        val anchorInfo = anchorInfo ?: return
        // The video may end, or the screen may start closing, during the answer delay; the session
        // is then not opened.
        if (videoEnded || exiting) {
            return
        }
        inSession = true
        // The request's result and errors are not used; the screen switches to the call without
        // waiting for it.
        ApiClient.videoCallApi.acceptRobotCall(anchorInfo.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
        binding.bottomNavBinding.root.visibility = View.GONE
        binding.toolbarBinding.root.visibility = View.VISIBLE
        binding.toolbarBinding.nameView.text = anchorInfo.userName
        binding.toolbarBinding.avatarView.setImageURI(anchorInfo.avatar)
        // The session's video is heard even if it rang muted.
        videoView?.setMute(false)
        binding.root.post(elapsedTask)
        binding.root.post(autoHideTask)
    }

    private fun onVideoEnded() {
        videoEnded = true
        // An open top-up or store dialog ends the call through its listener once it closes.
        if (billingDialog?.isAdded == true) {
            return
        }
        // An answered call sends CallWithOtherAccept, an unanswered one CallWithNoAnswer;
        // triggerCallStatusMessage adds the length when callState is above 0.
        triggerCallStatusMessage(this, if (answered) VideoCallStatusMessage.NewStatus.CallWithOtherAccept
        else VideoCallStatusMessage.NewStatus.CallWithNoAnswer)
        if (answered) {
            // Only an answered call shows a toast before closing.
            showMessageAndExit(ResourceUtils.getString(R.string.mj), true)
        } else {
            showMessageAndExit(null, true)
        }
    }

    /** Declines the ring or hangs up the call. */
    private fun hangUp() {
        val anchorInfo = anchorInfo ?: return
        // Declining before the session sends the rejected status; hanging up a running session
        // sends no status here.
        if (!inSession) {
            triggerCallStatusMessage(this, VideoCallStatusMessage.NewStatus.CallWithRejected)
        }
        // The hang-up request goes out in both cases, and its result is not used.
        ApiClient.videoCallApi.hangupRobotCall(anchorInfo.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
        showMessageAndExit(null, true)
    }

    /** Shows message when given, then closes the screen when finish is set. */
    fun showMessageAndExit(message: String?, finish: Boolean) {
        // A second call does nothing once the screen is closing, not even the toast.
        if (exiting) {
            return
        }
        // Checks the context first, because requireContext would throw once the fragment is
        // detached.
        if (message != null && context != null) {
            ToastUtils.showShort(requireContext(), message)
        }
        // With finish false, only the toast shows and exiting stays unset.
        if (finish) {
            exiting = true
            activity?.finish()
        }
    }

    override fun onSendText(text: String) {
        val anchorInfo = anchorInfo ?: return
        V2TIMManager.getInstance().sendC2CTextMessage(text, anchorInfo.userId, MessageSentCallback(anchorInfo, this, text))
    }

    override fun onPropClick(prop: VPBProp) {
        val anchorInfo = anchorInfo ?: return
        if (!ChatUtils.canAffordProp(prop, requireContext())) {
            onRechargeClick()
            return
        }
        // The backend is charged through consumeGift2, and GiftConfirmCallback receives the
        // result.
        RemoteApiCalls.consumeGift2(anchorInfo.userId, prop.id, GiftConfirmCallback(anchorInfo, prop, this))
    }

    override fun onRechargeClick() {
        if (!UiUtils.isActivityAlive(activity)) {
            return
        }
        // Opens the coin store rather than the recharge dialog, and tracks it in billingDialog
        // like answer() does.
        val store = CoinStoreFragment.newInstance(getCurrentPage(), trackNode.trackParams)
        store.listener = CoinStoreVisibilityListener(store, this)
        billingDialog = store
        store.show(childFragmentManager)
    }

    override fun onHangUpClick() = hangUp()

    /** A robot call has no remaining time to run out. */
    override fun onRemainWarning() {
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Playback is not restarted after the video has ended.
        if (!videoEnded) {
            videoView?.play()
        }
    }

    override fun onDestroyView() {
        if (this::binding.isInitialized) {
            // Removes the same instances that were posted, so none of them run against a destroyed
            // view.
            binding.root.removeCallbacks(answerTask)
            binding.root.removeCallbacks(autoHideTask)
            binding.root.removeCallbacks(elapsedTask)
        }
        videoView?.release()
        videoView = null
        panel?.release()
        panel = null
        super.onDestroyView()
    }

    companion object {
        private const val ANSWER_DELAY_MS = 1500L

        fun newInstance(bundle: Bundle): MockLiveFragment {
            return MockLiveFragment().apply { arguments = bundle }
        }

        fun triggerLiveSession(host: MockLiveFragment) = host.startLiveSession()

        fun getBinding(host: MockLiveFragment): ActivityLiveBinding = host.binding

        fun getCallState(host: MockLiveFragment): Int = host.callState

        fun setCallState(host: MockLiveFragment, value: Int) {
            host.callState = value
        }

        fun getTrackModel(host: MockLiveFragment): TrackModel = host.trackModel()

        fun isVideoEnded(host: MockLiveFragment): Boolean = host.videoEnded

        /** Tells the chat with the caller how the call went, with its length once it ran. */
        fun triggerCallStatusMessage(host: MockLiveFragment, status: VideoCallStatusMessage.NewStatus) {
            val anchorInfo = host.anchorInfo ?: return
            // The length is sent only once the call ran: callState 125 gives
            // formatDuration(125000), while 0 gives null.
            val duration = if (host.callState > 0) TimeFormatter.formatDuration(host.callState * 1000L) else null
            MessageHelper.sendCallStatusMessage(anchorInfo.userId, anchorInfo.userName, duration, status)
        }

        fun triggerAppendMessage(host: MockLiveFragment, msg: ChatMsg) {
            host.panel?.appendMessage(msg)
        }
    }
}
