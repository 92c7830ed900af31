/*
 * Runs the in-call controls on a LiveRoomBinding3 for whichever fragment hosts it, passing every
 * user action to its Host and talking to LiveManager only for mute, camera switch and stopping.
 * setup() must be called once after the fragment is attached, since it reads the fragment's
 * context and child fragment manager. After that, the host feeds it chat lines with appendMessage,
 * remaining-time details with updateRemain and gift animations with playProp. The countdown clock
 * is the only timed state, and release() cancels it when the host's view goes away.
 */
package com.lorreto.chat.module.live.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.model.call.CallDetailBean
import com.lorreto.chat.data.model.chat.ChatMsg
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.databinding.LiveRoomBinding3
import com.lorreto.chat.module.callback.OnItemClickListener
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.live.adapter.ChatMessageAdapter
import com.lorreto.chat.module.live.keyboard.LiveCallback
import com.lorreto.chat.module.live.view.ClockCountDownView
import com.lorreto.chat.module.live.view.VideoChatInputView
import com.lorreto.chat.util.ChatUtils

/**
 * The controls of a connected call (fragment_conversation): the chat list and input, the gifts
 * panel with the coin count, the mute switch, the remaining-time clock and the prop animation.
 * What each control does is up to the call screen that hosts it.
 */
class LiveRoomPanel(private val fragment: Fragment, val binding: LiveRoomBinding3, private val host: Host) {

    interface Host {
        fun onSendText(text: String)
        fun onPropClick(prop: VPBProp)
        fun onRechargeClick()
        fun onHangUpClick()

        /** The remaining time is about to run out (30 s left). */
        fun onRemainWarning()
    }

    /**
     * Holds every line passed to appendMessage, in arrival order.
     */
    private val chatAdapter = ChatMessageAdapter()

    /** The clicks that fragment_conversation's binding hands to its view model. */
    private val controls = object : LiveCallback {
        // The view model's callbacks are used as they stand: onAccept opens recharge, and onReject
        // swaps the gifts panel for the chat input.
        override fun onAccept() = host.onRechargeClick()

        override fun onReject() {
            binding.giftsView.hide()
            binding.chatInput.show()
        }

        override fun onTimeout() = hidePanels()

        override fun onConnected() = LiveManager.getInstance().switchCamera()

        override fun onCancel() = hidePanels()

        // Swaps the chat input for the gifts panel and refreshes the coin count from the current
        // balance first.
        override fun onError() {
            binding.chatInput.hide()
            binding.giftsView.setCoinCount(AccountManager.instance.gemsBalance, false)
            binding.giftsView.show()
        }

        override fun onHangUp() = host.onHangUpClick()
    }

    /**
     * Needs the fragment attached, because it calls requireContext and uses childFragmentManager.
     */
    fun setup() {
        binding.setViewModel(controls)
        binding.messageList.layoutManager = LinearLayoutManager(fragment.requireContext())
        binding.messageList.adapter = chatAdapter

        binding.chatInput.setInputTextEventsListener(object : VideoChatInputView.InputTextEventsListener {
            override fun onTextSubmit(text: String?) {
                // Null or blank input is dropped and the rest is trimmed, so "  hi " is sent as
                // "hi".
                if (!text.isNullOrBlank()) {
                    host.onSendText(text.trim())
                }
            }
        })

        binding.giftsView.setFragmentManager(fragment.childFragmentManager)
        // The listener first: setCategories hands it to the pages it builds.
        binding.giftsView.setOnItemClickListener(object : OnItemClickListener<VPBProp> {
            override fun onItemClick(data: VPBProp) = host.onPropClick(data)
        })
        binding.giftsView.setCategories(ChatUtils.getActivePropCategories(UserCenter.obtain().currentMainInfo))
        binding.giftsView.setCoinCount(AccountManager.instance.gemsBalance, false)
        binding.giftsView.setOnRechargeClickListener(object : ResponseCallback<Boolean> {
            override fun onResponse(response: Boolean?) = host.onRechargeClick()
        })

        // The switch starts from LiveManager's mute state, and every change is written back to it.
        binding.muteSwitch.isChecked = LiveManager.getInstance().isMuted()
        binding.muteSwitch.setOnCheckedChangeListener { _, checked -> LiveManager.getInstance().setMuted(checked) }

        // The clock stays hidden until updateRemain starts a countdown.
        binding.clockView.visibility = View.GONE
        binding.clockView.remainListener = object : ClockCountDownView.RemainListener {
            override fun onRemainWarning() = host.onRemainWarning()

            // At the critical point, the coin count is refreshed with the same flag updateRemain
            // uses.
            override fun onRemainCritical() {
                binding.giftsView.setCoinCount(AccountManager.instance.gemsBalance, true)
            }
        }
        binding.clockView.countDownListener = object : ClockCountDownView.CountDownListener {
            override fun onCountDownStarted() {}

            // When the countdown reaches zero, the call is stopped through LiveManager.
            override fun onCountDownFinished() = LiveManager.getInstance().stop()
        }
    }

    fun hidePanels() {
        binding.chatInput.hide()
        binding.giftsView.hide()
    }

    fun appendMessage(msg: ChatMsg) {
        chatAdapter.addMessage(msg)
        // Scrolls so the newest line stays in view.
        binding.messageList.scrollToPosition(chatAdapter.itemCount - 1)
    }

    /** The clock appears once a minute or less is left and counts it down. */
    fun updateRemain(detail: CallDetailBean) {
        // A null remainDuration changes nothing, not even the coin count; a null remainCoins falls
        // back to the account balance.
        val remain = detail.remainDuration ?: return
        binding.giftsView.setCoinCount(detail.remainCoins ?: AccountManager.instance.gemsBalance, true)
        // With 45 s left and no countdown running, a 45000 ms countdown starts; with 90 s left
        // while one runs, it is cancelled and hidden; 0 or less, or 1 to 60 while running, leaves
        // the clock as it is.
        if (remain in 1..60 && !binding.clockView.isRunning()) {
            binding.clockView.startCountDown(remain * 1000L)
        } else if (remain > 60 && binding.clockView.isRunning()) {
            binding.clockView.cancelCountDown()
            binding.clockView.visibility = View.GONE
        }
    }

    fun playProp(prop: VPBProp) {
        ChatUtils.showPropAnimation(binding.svgaView, binding.coverImage, prop)
    }

    fun release() {
        // Keeps the countdown from stopping the call after the host's view is destroyed.
        binding.clockView.cancelCountDown()
    }
}
