/*
 * Turns IM messages into list summaries, sends call-status and gift custom messages through the
 * chat UI kit, and screens outgoing text before it is sent. Custom messages carry a business ID
 * inside encoded MessageCustom JSON, and getMessageSummary reads that same ID back, so the IDs the
 * senders write must match its branches. Both senders set ChatManager's current chat just before
 * sending. checkMessageAllowed uses AccountManager for the free-message balance and VIP state, and
 * the keyword list at the bottom.
 */
package com.lorreto.chat.module.message.conversation

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.easy.tracker.core.TrackParams
import com.lorreto.chat.R
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.TrumpetInfoEvent
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.widget.notify.TrumpetInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.ChatManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage
import com.tencent.qcloud.tim.uikit.modules.message.u3029
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom
import java.util.Locale
import java.util.Objects
import java.util.regex.Matcher
import java.util.regex.Pattern

object MessageHelper {

    /**
     * Returns an empty string for a null message, the raw text for text messages, a localized
     * label for known media and custom kinds, and null for everything else. For custom messages
     * the payload bytes are decoded as a String and parsed as MessageCustom. An unknown
     * businessID, a null parse result or a parse exception all end in null. For example, a custom
     * message whose businessID is remote_image gets the same label as a real image element.
     */
    fun getMessageSummary(lastMsg: V2TIMMessage?): String? {
        if (lastMsg == null) {
            return ""
        }
        when (lastMsg.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> return lastMsg.textElem.text
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                try {
                    val data = lastMsg.customElem.data
                    val info = JSON.parseObject(String(data), MessageCustom::class.java) ?: return null
                    when (info.businessID) {
                        "video_call_status" -> return ResourceUtils.formatString(R.string.nv)
                        "remote_image" -> return ResourceUtils.formatString(R.string.mv)
                        "remote_voice" -> return ResourceUtils.formatString(R.string.mw)
                        "remote_video" -> return ResourceUtils.formatString(R.string.o2)
                        "request_gift" -> return ResourceUtils.formatString(R.string.ge)
                        "virtual_video" -> return ResourceUtils.formatString(R.string.mp)
                        "gift" -> return ResourceUtils.formatString(R.string.gf)
                    }
                } catch (e: Exception) {
                    // unreadable custom data has no summary
                }
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> return ResourceUtils.formatString(R.string.mv)
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> return ResourceUtils.formatString(R.string.mw)
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> return ResourceUtils.formatString(R.string.o2)
            V2TIMMessage.V2TIM_ELEM_TYPE_FILE -> return ResourceUtils.formatString(R.string.mt)
            V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION -> return ResourceUtils.formatString(R.string.mu)
            V2TIMMessage.V2TIM_ELEM_TYPE_FACE -> return ResourceUtils.formatString(R.string.ms)
            else -> {
            }
        }
        return null
    }

    /**
     * The "video_call_status" business ID is the one getMessageSummary maps to its call summary.
     * The init flag selects insertLocalMessage instead of sendMessage. Both callbacks are empty, so
     * a failed send is never reported.
     */
    @JvmStatic
    fun sendCallStatusMessage(chatId: String?, chatName: String?, duration: String?, callStatus: VideoCallStatusMessage.NewStatus, init: Boolean = false) {
        val message = VideoCallStatusMessage()
        message.setCallStatus(callStatus.status)
        message.setDuration(duration)
        val data = u3029.ぁ(message, MessageCustom.encode(MessageCustom("video_call_status", message.toJson())))
        // The chat is set before sending because sendMessage below takes no recipient argument of
        // its own.
        ChatManager.getInstance().setCurrentChatInfo(ChatInfo(chatId, chatName))
        if (init) {
            ChatManager.getInstance().insertLocalMessage(data, true, object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                }
            })
        } else {
            ChatManager.getInstance().sendMessage(data, true, object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {

                }

                override fun onError(module: String, errCode: Int, errMsg: String) {

                }
            })
        }

    }

    /**
     * Builds a gift message from the prop and the logged-in user and sends it to chatId. On
     * success it posts a TrumpetInfoEvent naming the sender, the receiver name and the gift icon,
     * then hands the send result to the listener. On failure the listener gets the error message
     * string instead, so a listener has to tell the two cases apart by value.
     */
    @JvmStatic
    fun sendGiftMessage(chatId: String?, chatName: String?, vpbProp: VPBProp, listener: ResponseCallback<Any?>?) {
        val giftMessage = GiftMessage()
        giftMessage.receiverId = chatId
        giftMessage.imageUrl = vpbProp.iconUrl
        giftMessage.user2 = vpbProp
        giftMessage.giftId = vpbProp.id
        giftMessage.setUser(UserCenter.currentLoginUser())
        // requireNonNull makes a null encoding throw NullPointerException here, before the current
        // chat is changed or anything is sent.
        val customData = u3029.ぁ(giftMessage, Objects.requireNonNull(MessageCustom.encode(MessageCustom("gift", giftMessage.toJson()))))
        ChatManager.getInstance().setCurrentChatInfo(ChatInfo(chatId, chatName))
        ChatManager.getInstance().sendMessage(customData, true, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                // Throws inside the callback if UserCenter.currentLoginUser() is null by then.
                EventBusHelper.post(TrumpetInfoEvent(TrumpetInfo().apply {
                    label = UserCenter.currentLoginUser()!!.userName
                    value = chatName
                    imageUrl = vpbProp.iconUrl
                }))
                listener?.onResponse(data)
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                listener?.onResponse(errMsg)
            }
        })
    }

    /**
     * Checks run in a fixed order and stop at the first failure. An empty message is rejected
     * silently, and a user with no free messages who is not VIP is sent to the subscription page.
     * Digit runs and blocked keywords then each show the same toast. For example, "call me at 555"
     * fails on the digits, while "my twitter" fails on the keyword list.
     */
    @JvmStatic
    fun checkMessageAllowed(context: Context, message: String, params: TrackParams?): Boolean {
        if (TextUtils.isEmpty(message)) return false
        // no free messages left and not a VIP: open the subscription page
        if (AccountManager.instance.freeMsgsBalance <= 0 && !AccountManager.instance.isVip) {
            PitpatVipSubActivity.launch(context, "message", params)
            return false
        }

        // phone number
        val pattern = Pattern.compile("\\d{3,}")
        val m: Matcher = pattern.matcher(message)
        if (m.find()) {
            ToastUtils.showShort(context.applicationContext, R.string.d6)
            return false
        }

        // filter illegal word
        for (s in blockedKeywords) {
            if (message.lowercase(Locale.getDefault()).contains(s)) {
                ToastUtils.showShort(context.applicationContext, R.string.d6)
                return false
            }
        }

        return true
    }

    /**
     * Each entry is matched as a substring of the message lowercased with the default locale. The
     * Latin entries therefore catch any casing, and short entries such as number also catch longer
     * words that contain them, like numbers.
     */
    private val blockedKeywords = arrayOf(
        "facebook", "\u092b\u0947\u0938\u092c\u0941\u0915", "\u0641\u064a\u0633\u0628\u0648\u0643", "twitter",
        "\u062a\u0648\u064a\u062a\u0631", "whatsapp", "\u0648\u0627\u062a\u0633\u0627\u0628",
        "phone number", "nomor telepon", "\u092b\u093c\u094b\u0928 \u0928\u0902\u092c\u0930",
        "\u0631\u0642\u0645 \u0627\u0644\u0647\u0627\u062a\u0641", "numaran\u0131z",
        "number", "angka", "\u0631\u0642\u0645", "numara", "\u0938\u0902\u0916\u094d\u092f"
    )
}
