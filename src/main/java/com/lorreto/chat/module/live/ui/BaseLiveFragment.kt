package com.lorreto.chat.module.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.lorreto.chat.R
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.chat.ChatMsg
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.databinding.LiveScreenBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.billing.coin.LiveRechargeDialogFragment
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.live.keyboard.LiveActionListener
import com.lorreto.chat.module.message.conversation.MessageHelper
import com.lorreto.chat.module.ui.dialog.RemainTimeDialog
import com.lorreto.chat.util.TimeFormatter
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * A video call in fragment_live: the waiting layer (scrollContent), the ring and answer controls
 * (liveRoomBinding) and, once the far end joins, the call itself (bottomBar: remote video, time,
 * chat, gifts, mute, hang-up). LiveManager runs the call; subclasses decide how it starts and
 * what closing the screen means.
 */
abstract class BaseLiveFragment : BaseFragment<Presenter>(), LiveRoomPanel.Host {

    lateinit var dataBinding: LiveScreenBinding
    var anchorInfo: AnchorInfo? = null
    var callType = 0

    private var panel: LiveRoomPanel? = null
    private var sawCalling = false
    private var sawConnected = false

    private val durationTicker = object : Runnable {
        override fun run() {
            dataBinding.bottomBar.durationText.text =
                TimeFormatter.formatDuration(LiveManager.getInstance().getElapsedSeconds() * 1000L)
            dataBinding.root.postDelayed(this, 1000)
        }
    }

    /** The ring screen's two buttons: answer and decline. */
    private val ringActions = object : LiveActionListener {
        override fun onDismiss() = onCallStartRequested()

        override fun onConfirm() = onToggleClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        anchorInfo = arguments?.getSerializable("user_info") as AnchorInfo? ?: LiveManager.getInstance().getAnchorInfo()
        callType = arguments?.getInt("call_type", 0) ?: 0
    }

    override fun createMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.cp, parent, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.liveRoomBinding.setViewModel(ringActions)
        // An outgoing call opens on the waiting layer under the ring controls, of which only
        // hanging up applies; incoming and auto calls can be answered.
        if (callType == 0) {
            dataBinding.liveRoomBinding.lottieView.visibility = View.GONE
        }
        dataBinding.bottomBar.root.visibility = View.GONE
        panel = LiveRoomPanel(this, dataBinding.bottomBar, this).apply { setup() }
        anchorInfo?.let {
            dataBinding.liveRoomBinding.avatarImage.setImageURI(it.avatar)
            dataBinding.liveRoomBinding.nameText.text = it.userName
            dataBinding.scrollContent.firstImage.setImageURI(it.avatar)
        }
        updateCallingText()
        observeCall()
    }

    private fun observeCall() {
        val liveManager = LiveManager.getInstance()
        liveManager.callState.observe(viewLifecycleOwner) { state ->
            when (state) {
                LiveManager.STATE_CALLING -> if (!sawCalling) {
                    sawCalling = true
                    onConnected()
                }

                LiveManager.STATE_CONNECTED -> if (sawCalling && !sawConnected) {
                    sawConnected = true
                    showAnchorPreview()
                }
            }
        }
        liveManager.getCallFailure().observe(viewLifecycleOwner) { reason ->
            if (reason != null && sawCalling && !sawConnected) {
                startCall(0, reason, true)
            }
        }
        liveManager.getCallEndLiveData().observe(viewLifecycleOwner) { bean ->
            if (bean != null && sawConnected) {
                dataBinding.root.removeCallbacks(durationTicker)
                onCallReady()
            }
        }
        liveManager.getCallDetail().observe(viewLifecycleOwner) { detail ->
            if (detail != null && sawConnected) {
                panel?.updateRemain(detail)
            }
        }
        liveManager.chatEvents().observe(viewLifecycleOwner) { msg ->
            if (sawConnected && msg.userId == anchorInfo?.userId) {
                panel?.appendMessage(msg)
            }
        }
    }

    /** The ring screen's text: the anchor's name here, an invitation on the ring screen. */
    open fun updateCallingText() {
        dataBinding.liveRoomBinding.titleText.text = anchorInfo?.userName
    }

    /** The call has been placed and waits for the far end. */
    open fun onConnected() {
    }

    /** Answers: places the call and shows the waiting layer until the far end joins. */
    open fun onToggleClick() {
        val anchorInfo = anchorInfo ?: return
        LiveManager.getInstance().startCall(anchorInfo, callType)
        showConnecting()
    }

    fun showConnecting() {
        dataBinding.scrollContent.root.visibility = View.VISIBLE
        dataBinding.liveRoomBinding.titleText.setText(R.string.face_connecting)
    }

    /** The far end joined: the call layer replaces the others and shows the remote video. */
    open fun showAnchorPreview() {
        dataBinding.scrollContent.root.visibility = View.GONE
        dataBinding.liveRoomBinding.root.visibility = View.GONE
        val bottomBar = dataBinding.bottomBar
        bottomBar.root.visibility = View.VISIBLE
        bottomBar.nameView.text = anchorInfo?.userName
        bottomBar.avatarView.setImageURI(anchorInfo?.avatar)
        LiveManager.getInstance().setupRemoteVideo(bottomBar.bannerLayout)
        dataBinding.root.post(durationTicker)
    }

    /**
     * Hangs up: a running call ends (its sums then come to onCallReady), a placed one is
     * cancelled (startCall then closes the screen); with no call yet the screen just closes.
     */
    open fun onCallStartRequested() {
        val state = LiveManager.getInstance().callState.value
        LiveManager.getInstance().stop()
        if (state != LiveManager.STATE_CALLING && state != LiveManager.STATE_CONNECTED) {
            startCall(0, null, true)
        }
    }

    /** The call could not go on: shows msg when given and closes the screen when asked. */
    abstract fun startCall(errorCode: Int, msg: String?, shouldFinishUi: Boolean)

    /** The call is over and its sums are in: time for the summary. */
    abstract fun onCallReady()

    override fun onSendText(text: String) {
        val anchorInfo = anchorInfo ?: return
        V2TIMManager.getInstance().sendC2CTextMessage(text, anchorInfo.userId, object : V2TIMValueCallback<V2TIMMessage> {
            override fun onSuccess(message: V2TIMMessage?) {
                // Non-VIP users pay for each message they send.
                if (!AccountManager.instance.isVip) {
                    RemoteApiCalls.consumeMessageCount2(anchorInfo.userId, null)
                }
                panel?.appendMessage(ChatMsg(content = text, title = UserCenter.currentLoginUser()?.userName))
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    override fun onPropClick(prop: VPBProp) {
        val anchorInfo = anchorInfo ?: return
        if (!AccountManager.instance.hasEnoughGems(prop.gemsPrice)) {
            onRechargeClick()
            return
        }
        RemoteApiCalls.consumeGiftInChannel(anchorInfo.userId, prop.id, LiveManager.getInstance().getChannel(),
            object : ResponseCallback<Boolean> {
                override fun onResponse(response: Boolean?) {
                    if (response != true) {
                        context?.let { ToastUtils.showShort(it, R.string.lx) }
                        return
                    }
                    MessageHelper.sendGiftMessage(anchorInfo.userId, anchorInfo.userName, prop, null)
                    panel?.playProp(prop)
                }
            })
    }

    override fun onRechargeClick() {
        if (!UiUtils.isActivityAlive(activity)) {
            return
        }
        LiveRechargeDialogFragment.newInstance(anchorInfo?.userId, trackNode.trackParams).show(childFragmentManager)
    }

    override fun onHangUpClick() = onCallStartRequested()

    override fun onRemainWarning() {
        val anchorInfo = anchorInfo ?: return
        if (!UiUtils.isActivityAlive(activity)) {
            return
        }
        val dialog = RemainTimeDialog(requireContext(), anchorInfo)
        dialog.confirmListener = View.OnClickListener { onRechargeClick() }
        dialog.showFullScreen()
    }

    override fun onDestroyView() {
        if (this::dataBinding.isInitialized) {
            dataBinding.root.removeCallbacks(durationTicker)
        }
        panel?.release()
        panel = null
        super.onDestroyView()
    }
}
