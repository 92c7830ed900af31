/*
 * Shows the matched anchor's card and drives one call to them through LiveManager. If
 * online_status is set, the call is placed at once; otherwise it waits for the answer button, and
 * placing it needs enough gems for the anchor's videoChatPrice. LiveManager's LiveData streams are
 * each gated by the sawCalling and sawConnected flags, so each phase reacts only once and in
 * order: placed, then connected, then ended or failed. On connect, the header gives way to the
 * footer, which a LiveRoomPanel runs for chat, gifts, mute and the remaining-time clock. Chat
 * lines and gift sending are handled by the top-level functions below the class.
 */
package com.lorreto.chat.module.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatConversationActivity
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.chat.ChatMsg
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.databinding.ContainerBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.billing.coin.LiveRechargeDialogFragment
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.module.message.conversation.MessageHelper
import com.lorreto.chat.module.ui.dialog.RemainTimeDialog
import com.lorreto.chat.app.AppState
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage

/**
 * The call that follows a face match (call type 3): the matched anchor's card (header) with
 * call, hang-up, chat and close; once the far end joins, the call controls (footer). When the
 * match said the anchor is online, the call starts at once.
 */
class FaceLiveFragment : BaseFragment<Presenter>(), LiveRoomPanel.Host {

    /** The header's buttons, as fragment_face_live's binding hands them over. */
    interface ActionHandler {
        fun onCloseClick()
        fun onAnswerClick()
        fun onChatClick()
        fun onHangupClick()
    }

    /**
     * Assigned in createMainView, so it is unusable before the view exists; onDestroyView checks
     * isInitialized before touching it.
     */
    private lateinit var dataBinding: ContainerBinding
    private var anchorInfo: AnchorInfo? = null
    /**
     * Read from the "online_status" argument; true makes onViewCreated place the call without
     * waiting for a tap.
     */
    private var onlineStatus = false
    /**
     * Comes from the "call_type" argument (3 when absent) and is passed unchanged to
     * LiveManager.startCall.
     */
    private var callType = 3
    private var panel: LiveRoomPanel? = null
    /**
     * Set on the first CALLING state; failure and CONNECTED states only count after it, so a state
     * left over from an earlier call and redelivered when the LiveData is observed is ignored.
     */
    private var sawCalling = false
    /**
     * Set on the first CONNECTED after CALLING; the end, call-detail, chat and gift-request
     * streams are ignored until it is set.
     */
    private var sawConnected = false

    /**
     * Reposts itself every 1000 ms from showCall until the call ends or the view is destroyed;
     * after 75 s of call, showDuration receives 75.
     */
    private val durationTicker = object : Runnable {
        override fun run() {
            showDuration(this@FaceLiveFragment, LiveManager.getInstance().getElapsedSeconds())
            dataBinding.root.postDelayed(this, 1000)
        }
    }

    /**
     * Connects the header's buttons to this fragment; hang-up takes the same path as the footer's
     * hang-up button.
     */
    private val actions = object : ActionHandler {
        override fun onCloseClick() = closeScreen()

        override fun onAnswerClick() = placeCall()

        override fun onChatClick() {
            val anchorInfo = anchorInfo ?: return
            // Opens the conversation with the anchor; the call itself is not stopped here.
            PitpatConversationActivity.launch(requireContext(),
                PitpatConversationActivity.buildUri(anchorInfo.userId, anchorInfo.userName, null))
        }

        override fun onHangupClick() = onHangUpClick()
    }

    fun getDataBindingOf(): ContainerBinding = dataBinding

    fun getAnchorInfo(): AnchorInfo? = anchorInfo

    override fun getCurrentPage(): String = "FaceLiveFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument's anchor comes first, then LiveManager's current one; if both are null,
        // onViewCreated closes the screen.
        anchorInfo = arguments?.getSerializable("user_info") as AnchorInfo? ?: LiveManager.getInstance().getAnchorInfo()
        onlineStatus = arguments?.getBoolean("online_status", false) ?: false
        callType = arguments?.getInt("call_type", 3) ?: 3
    }

    override fun createMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.cm, parent, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val anchorInfo = anchorInfo
        // With no anchor there is nothing to show or call, so the activity finishes before any
        // binding is set up.
        if (anchorInfo == null) {
            closeScreen()
            return
        }
        dataBinding.header.setViewModel(actions)
        dataBinding.header.avatarImage.setImageURI(anchorInfo.avatar)
        // A null or empty cover falls back to the avatar.
        dataBinding.header.coverImage.setImageURI(if (anchorInfo.cover.isNullOrEmpty()) anchorInfo.avatar else anchorInfo.cover)
        ChatUtils.loadBlurredImage(dataBinding.header.backgroundImage, anchorInfo.avatar, 25, 5)
        dataBinding.header.nameText.text = anchorInfo.userName
        dataBinding.header.countText.text = ResourceUtils.formatString(R.string.g8, anchorInfo.videoChatPrice)
        // The footer stays hidden until CONNECTED, but the panel is built now so its listeners and
        // gift list are ready when it appears.
        dataBinding.footer.root.visibility = View.GONE
        panel = LiveRoomPanel(this, dataBinding.footer, this).apply { setup() }
        observeCall()
        if (onlineStatus) {
            placeCall()
        } else {
            // When the anchor is offline, the hint shows the offline status text and the call
            // waits for the answer button.
            dataBinding.header.hintText.text = VideoCallStatusMessage.NewStatus.CallWithOffline.BDescription
        }
    }

    private fun observeCall() {
        val liveManager = LiveManager.getInstance()
        liveManager.callState.observe(viewLifecycleOwner) { state ->
            when (state) {
                LiveManager.STATE_CALLING -> if (!sawCalling) {
                    sawCalling = true
                    // The hint reflects the placed call; the header stays visible until the far
                    // end joins.
                    dataBinding.header.hintText.setText(R.string.face_connecting)
                }

                // CONNECTED only counts after CALLING; for example, CALLING then CONNECTED opens
                // the call layer, while a CONNECTED that arrives first does nothing.
                LiveManager.STATE_CONNECTED -> if (sawCalling && !sawConnected) {
                    sawConnected = true
                    showCall()
                }
            }
        }
        // A failure matters only between placing and connecting: its reason is toasted and the
        // screen closes.
        liveManager.getCallFailure().observe(viewLifecycleOwner) { reason ->
            if (reason != null && sawCalling && !sawConnected) {
                ToastUtils.showShort(requireContext(), reason)
                closeScreen()
            }
        }
        // After a connected call ends, the ticker stops before endCall is called and the screen
        // closes.
        liveManager.getCallEndLiveData().observe(viewLifecycleOwner) { bean ->
            if (bean != null && sawConnected) {
                dataBinding.root.removeCallbacks(durationTicker)
                PitpatLiveActivity.endCall(requireContext())
                closeScreen()
            }
        }
        // Remaining time and coins reach the panel only while connected.
        liveManager.getCallDetail().observe(viewLifecycleOwner) { detail ->
            if (detail != null && sawConnected) {
                panel?.updateRemain(detail)
            }
        }
        liveManager.chatEvents().observe(viewLifecycleOwner) { msg ->
            if (sawConnected && msg.userId == anchorInfo?.userId) {
                onChatMessage(this, msg)
            }
        }
        liveManager.giftRequests().observe(viewLifecycleOwner) { request ->
            // The request names the gift by id; the prop itself comes from the known categories.
            val prop = ChatUtils.getActivePropCategories(UserCenter.obtain().currentMainInfo)
                .flatMap { it.vpbProps ?: emptyList() }
                .firstOrNull { it.id == request?.giftId }
            // A request whose giftId matches no prop in the active categories shows nothing, and
            // nor does any request before connect.
            if (sawConnected && prop != null) {
                showGiftRequest(prop)
            }
        }
    }

    /** Places the call when the coins cover a minute of it; else offers a top-up first. */
    private fun placeCall() {
        val anchorInfo = anchorInfo ?: return
        if (AccountManager.instance.hasEnoughGems(anchorInfo.videoChatPrice)) {
            // Placing the call leads to the CALLING and CONNECTED states that the observers react
            // to.
            LiveManager.getInstance().startCall(anchorInfo, callType)
        } else {
            onRechargeClick()
        }
    }

    /**
     * Hides the card, shows the footer with the anchor's name and avatar, binds the remote video
     * to bannerLayout, and starts the duration ticker.
     */
    private fun showCall() {
        dataBinding.header.root.visibility = View.GONE
        dataBinding.footer.root.visibility = View.VISIBLE
        dataBinding.footer.nameView.text = anchorInfo?.userName
        dataBinding.footer.avatarView.setImageURI(anchorInfo?.avatar)
        resetFooterToggle(this)
        LiveManager.getInstance().setupRemoteVideo(dataBinding.footer.bannerLayout)
        // post runs the ticker on the next loop pass, so the first time appears without waiting a
        // second.
        dataBinding.root.post(durationTicker)
    }

    /** The anchor asks for a gift: a banner offers it, and a tap sends it. */
    private fun showGiftRequest(prop: VPBProp) {
        val footer = dataBinding.footer
        footer.bannerContainer.visibility = View.VISIBLE
        footer.bannerTitle.text = prop.title
        // Glide is tied to this fragment, so the icon load follows the fragment's lifecycle.
        Glide.with(this).load(prop.iconUrl).into(footer.bannerImage)
        footer.bannerContainer.setOnClickListener(PropClickListener(this, prop))
    }

    internal fun hideGiftRequest() {
        // Called by sendGift before the gift is paid for, so the banner is not offered twice.
        dataBinding.footer.bannerContainer.visibility = View.GONE
    }

    internal fun appendMessage(msg: ChatMsg) {
        panel?.appendMessage(msg)
    }

    private fun closeScreen() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.finish()
    }

    override fun onSendText(text: String) {
        val anchorInfo = anchorInfo ?: return
        // Sent as a Tencent IM C2C text message to the anchor's user id; the outcome goes to
        // ChatMessageCallback.
        V2TIMManager.getInstance().sendC2CTextMessage(text, anchorInfo.userId,
            ChatMessageCallback(anchorInfo, this, text))
    }

    override fun onPropClick(prop: VPBProp) = sendGift(this, prop)

    override fun onRechargeClick() {
        if (!UiUtils.isActivityAlive(activity)) {
            return
        }
        // Skipped when the activity is no longer alive; otherwise shown in the child fragment
        // manager.
        LiveRechargeDialogFragment.newInstance(anchorInfo?.userId, trackNode.trackParams).show(childFragmentManager)
    }

    /** Hangs up a placed or running call; with no call the screen just closes. */
    override fun onHangUpClick() {
        // The state is read before stop(), which can change it; when a call was placed or running,
        // this method does not close the screen.
        val state = LiveManager.getInstance().callState.value
        LiveManager.getInstance().stop()
        if (state != LiveManager.STATE_CALLING && state != LiveManager.STATE_CONNECTED) {
            closeScreen()
        }
    }

    override fun onRemainWarning() {
        val anchorInfo = anchorInfo ?: return
        if (!UiUtils.isActivityAlive(activity)) {
            return
        }
        val dialog = RemainTimeDialog(requireContext(), anchorInfo)
        // Confirming the dialog leads to the recharge dialog.
        dialog.confirmListener = View.OnClickListener { onRechargeClick() }
        dialog.showFullScreen()
    }

    override fun onDestroyView() {
        if (this::dataBinding.isInitialized) {
            // Removing the ticker stops it from posting to a destroyed view; release cancels the
            // panel's countdown.
            dataBinding.root.removeCallbacks(durationTicker)
        }
        panel?.release()
        panel = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(bundle: Bundle): FaceLiveFragment {
            return FaceLiveFragment().apply { arguments = bundle }
        }
    }
}

/** A chat line of the call, sent or received, joins the call's chat list. */
internal fun onChatMessage(fragment: FaceLiveFragment, msg: ChatMsg) {
    fragment.appendMessage(msg)
}

/**
 * Sends prop to the anchor during the call: the backend takes its price (/my/gift/consume), then
 * the gift message goes out and its animation plays.
 */
internal fun sendGift(fragment: FaceLiveFragment, prop: VPBProp) {
    // Does nothing without an anchor; if the prop cannot be afforded, the recharge dialog opens
    // instead and nothing is charged.
    val anchorInfo = fragment.getAnchorInfo() ?: return
    if (!ChatUtils.canAffordProp(prop, fragment.requireContext())) {
        fragment.onRechargeClick()
        return
    }
    fragment.hideGiftRequest()
    RemoteApiCalls.consumeGiftInChannel(anchorInfo.userId, prop.id, LiveManager.getInstance().getChannel(),
        object : ResponseCallback<Boolean> {
            override fun onResponse(response: Boolean?) {
                // Only a true response sends the gift message; null or false shows the failure
                // toast.
                if (response == true) {
                    MessageHelper.sendGiftMessage(anchorInfo.userId, anchorInfo.userName, prop,
                        VPBPropResponseCallback(prop, fragment))
                } else {
                    // The application context is used here because the response can arrive after
                    // the fragment is gone.
                    ToastUtils.showShort(AppState.getAppContext(), R.string.lx)
                }
            }
        })
}
