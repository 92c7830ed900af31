/*
 * Wraps the Tencent IM SDK and its UI kit. init configures and starts the UI kit, then registers
 * listeners that re-run login on its callbacks, filter incoming messages through
 * handleCustomTimMessage and forward plain C2C text to LiveManager. login either calls
 * fetchImToken, which caches the server-issued signature before calling loginTim, or goes straight
 * to loginTim with the cached signature. The loginInProgress flag is shared by every login path
 * and blocks overlapping TUIKit.login calls, while loginListener is the default callback that
 * loads unread counts and pushes the user's profile once connected.
 */
package com.lorreto.chat.app.sdks

import android.app.Application
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.easy.tracker.core.TrackParams
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.Placeholder
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.model.chat.ChatMsg
import com.lorreto.chat.data.model.other.FakeVideoCall
import com.lorreto.chat.data.model.other.SdkResult
import com.lorreto.chat.data.model.user.LoginUser
import com.lorreto.chat.module.helper.FakeVideoChatHelper
import com.lorreto.chat.module.message.conversation.UnreadCountLoader
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.util.network.ApiClient
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallInviteMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Tencent Instant Messaging Social software Service SDK
 */
object TIMSdk {

    // Tencent IM SDK app id
    private const val TIM_SDK_APP_ID = 0

    // 防抖标志：防止多个入口并发触发 login
    private var loginInProgress: Boolean = false

    fun init(application: Application) {
        // QCloud 即时通讯使用
        val uiKitConfig = TUIKit.getConfigs().apply {
            // Fills the UI kit config before TUIKit.init receives it below.
            setSdkConfig((V2TIMSDKConfig()))
            setGeneralConfig(com.tencent.qcloud.tim.uikit.u3041.u3041_2())
            setCustomFaceConfig(com.tencent.qcloud.tim.uikit.u3041.u3029().apply {
                ぁ(0)
            }
            )
        }
        TUIKit.init(application, TIM_SDK_APP_ID, uiKitConfig)

        // Both login-related callbacks report to loginListener: the no-argument one always fetches
        // a new signature from the server, and the (Int, String) one goes through login, which may
        // reuse the cached signature.
        TUIKit.setIMEventListener(object : com.tencent.qcloud.tim.uikit.base.u3029() {
            override fun ぁ() {
                fetchImToken(loginListener)
            }

            override fun ぁ(i: Int, s: String) {
                login(loginListener)
            }

            override fun ぁ(v2TIMMessage: V2TIMMessage) {
                // Null messages and messages consumed by handleCustomTimMessage stop here; the
                // rest go to the UI kit handler only while AppState.isChatFlag() is false.
                if (handleCustomTimMessage(v2TIMMessage)) {
                    return
                }
                if (!AppState.isChatFlag()) {
                    com.tencent.qcloud.tim.uikit.u3041_2.ぁ().ぁ(v2TIMMessage)
                }
            }

        }
        )
        V2TIMManager.getInstance().addSimpleMsgListener(object : V2TIMSimpleMsgListener() {
            override fun onRecvC2CTextMessage(
                msgID: String,
                sender: V2TIMUserInfo,
                text: String
            ) {
                super.onRecvC2CTextMessage(msgID, sender, text)
                // Fake videos are prepared on every incoming text before the text is published to
                // LiveManager's chat events.
                FakeVideoChatHelper.getInstance().prepareFakeVideos()
                LiveManager.getInstance()
                    .chatEvents()
                    .setValue(ChatMsg(text, sender.nickName, true,sender.userID))
            }
        }
        )
    }

    /**
     * Returns without calling listener when there is no token or when the SDK is already logged in
     * or logging in.
     */
    fun login(listener: LoginCallback) {
        if (!UserCenter.hasToken()) {
            return
        }
        val status: Int = V2TIMManager.getInstance().loginStatus
        if (status == V2TIMManager.V2TIM_STATUS_LOGINED ||
            status == V2TIMManager.V2TIM_STATUS_LOGINING) {
            return // 已登录或正在登录中
        }
        // A token is expected to come with a stored login user; a null user throws here.
        val user: LoginUser = UserCenter.obtain().getLoginUser()!!
        val sig = user.getTimSig()
        // Without a cached signature there is one round trip to the server first; otherwise login
        // starts directly.
        if (TextUtils.isEmpty(sig)) {
            fetchImToken(listener)
        } else {
            loginTim(sig, listener)
        }
    }

    /**
     * Static for Java callers; a LOGINING status counts as not logged in.
     */
    @JvmStatic
    fun isLoggedIn(): Boolean {
        val status: Int = V2TIMManager.getInstance().loginStatus
        AppLog.Logger.w("TIMSdk", "$status>>")
        return (status == V2TIMManager.V2TIM_STATUS_LOGINED)
    }

    private fun fetchImToken(listener: LoginCallback) {
        // The request runs on the IO scheduler and results arrive on the main thread; on error
        // only a log line is written and listener is never called.
        ApiClient.accountApi.getTlsSig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ apiResponse: ApiResponse<SdkResult> ->
                onTokenResponse(listener, apiResponse)
            },
                { throwable: Throwable? ->
                    this.onTokenError(throwable)
                }
            )
    }

    private fun onTokenResponse(listener: LoginCallback, apiResponse: ApiResponse<SdkResult>) {
        // Proceeds only when ApiResponseHandler.handle returns false; the signature is cached in
        // UserCenter so the next login can skip this request.
        if (!ApiResponseHandler.handle(apiResponse)) {
            UserCenter.obtain()
                .setTimSig((apiResponse.getData() as SdkResult).getTimSig())
            loginTim(
                (apiResponse.getData() as SdkResult).getTimSig(),
                listener
            )
        }
    }

    private fun onTokenError(throwable: Throwable?) {
        AppLog.Logger.w("TIMSdk", "getImToken error")
    }

    private fun loginTim(s: String, listener: LoginCallback) {
        // loginInProgress is set here and cleared only in the two callbacks below, so calls made
        // while a login is pending are dropped without notifying their listener.
        if (loginInProgress) {
            return // 已经有一个 login 正在进行中，避免重复触发
        }
        loginInProgress = true
        TUIKit.login(
            UserCenter.currentUserId(),
            s,
            object : IUIKitCallBack {
                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    AppLog.Logger.w("TIMSdk", "login onError")
                    listener.onFailure(errMsg.orEmpty())
                    loginInProgress = false
                }

                override fun onSuccess(successData: Any?) {
                    AppLog.Logger.w("TIMSdk", "login onSuccess")
                    // The listener runs before the event post and before the flag is cleared.
                    listener.onSuccess(UserCenter.currentUserId())
                    EventBusHelper.post(Placeholder())
                    loginInProgress = false
                }
            }
        )
    }

    fun logout() {
        // The outcome is ignored in both callbacks.
        TUIKit.logout(object : IUIKitCallBack {
            override fun onSuccess(o: Any?) {
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {

            }

        }
        )
    }

    fun updateSelfInfo(user: LoginUser?) {
        // Requires a user and a LOGINED status; otherwise nothing is sent.
        if (user == null || !isLoggedIn()) {
            return
        }
        val v2TIMUserFullInfo = V2TIMUserFullInfo()
        // The face URL is set only when non-empty, so an empty avatar leaves the remote one
        // unchanged; nickname and signature are always sent.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            v2TIMUserFullInfo.setFaceUrl(user.getAvatar())
        }
        v2TIMUserFullInfo.setNickname(user.getUserName())
        v2TIMUserFullInfo.setSelfSignature(user.getAbout())
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, object : V2TIMCallback {
            override fun onError(code: Int, desc: String) {
                AppLog.Logger.e("TIMSdk", "modifySelfProfile err code = $code, desc = $desc")
            }

            override fun onSuccess() {
                AppLog.Logger.i("TIMSdk", "modifySelfProfile success")
                // The UI kit config picks up the avatar and name only after the server has
                // accepted them.
                TUIKit.getConfigs().getConfig().`〩`(user.getAvatar())
                TUIKit.getConfigs().getConfig().ぁ(user.getUserName())
            }
        })
    }

    /**
     * Returns true when the message is consumed and must not reach the UI kit, which covers null
     * input, virtual_video and block_word. Unknown, parse-failing and non-custom messages, plus
     * gift, video_call_status, request_gift and the remote_ types, return false.
     */
    fun handleCustomTimMessage(message: V2TIMMessage?): Boolean {
        if (message == null) {
            return true
        }

        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            try {
                val data: ByteArray = message.getCustomElem().getData()
                // Custom element bytes are decoded as UTF-8 JSON into MessageCustom; any exception
                // in this block is logged and falls through to false.
                val data1 = JSON.parseObject<MessageCustom>(String(data, charset("UTF-8")), MessageCustom::class.java)
                if (data1 == null) {
                    return false
                }
                val customMessage:  MessageCustom = data1
                when (customMessage.businessID) {
                    "gift" -> {
                    }

                    "virtual_video" -> {
                        // The invite is marked read and deleted, queued for FakeVideoChatHelper on
                        // an IO coroutine, and tracked as a received_message event.
                        markAsRead(message)
                        val videoCallInviteMessage = VideoCallInviteMessage(customMessage.content)
                        val fakeVideoCall = FakeVideoCall()
                        fakeVideoCall.userId = message.getUserID()
                        fakeVideoCall.videoUrl = videoCallInviteMessage.getVideoUrl()
                        fakeVideoCall.receiveTime = message.getTimestamp()
                        fakeVideoCall.mute = videoCallInviteMessage.isMute()
                        GlobalScope.launch(Dispatchers.IO) {
                            FakeVideoChatHelper.getInstance().offerLast(fakeVideoCall)
                        }
                        val params = TrackParams()
                        params.set("user_id", message.getUserID())
                        params.set("type", customMessage.businessID)
                        com.easy.tracker.core.EasyTracker.trackEvent("received_message",params)

                        return true
                    }

                    "video_call_status" -> {}

                    "request_gift" -> LiveManager.getInstance()
                        .giftRequests()
                        .setValue(GiftRequestMessage(customMessage.content))

                    "block_word" -> {
                        // Blocked-word messages are removed the same way and are never shown.
                        markAsRead(message)
                        return true
                    }

                    "remote_image" -> {
                        return false
                    }

                    "remote_voice" -> {
                        return false
                    }

                    "remote_video" -> {
                        return false
                    }
                }
            } catch (e: Exception) {
                AppLog.Logger.e("TIMSdk", e.message)
            }
        }

        return false
    }

    private fun markAsRead(message: V2TIMMessage) {
        // Marks the whole C2C conversation with the sender as read, and only on success deletes
        // this one message; a delete error is only logged and a mark-read error is dropped.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(message.userID,object : V2TIMCallback {
            override fun onSuccess() {
                val data: MutableList<V2TIMMessage> = ArrayList()
                data.add(message)
                V2TIMManager.getMessageManager().deleteMessages(data, object : V2TIMCallback {
                    override fun onSuccess() {
                        AppLog.Logger.e("TIMSdk", "delete onSuccess")
                    }

                    override fun onError(i: Int, s: String) {
                        AppLog.Logger.e("TIMSdk", "delete onError$i:$s")
                    }
                })
            }

            override fun onError(i: Int, s: String) {
            }
        })
    }

    /**
     * Default callback for the UI kit listener in init: on success it reloads unread counts and
     * pushes the profile through updateSelfInfo, while a failure is only logged.
     */
    val loginListener: LoginCallback = object : LoginCallback {
        override fun onSuccess(userId: String) {
            UnreadCountLoader().run()
            updateSelfInfo(UserCenter.currentLoginUser())
            AppLog.Logger.w("TIMSdk", "connected success: $userId")
        }

        override fun onFailure(errMsg: String) {
            AppLog.Logger.w("TIMSdk", "connected failed:$errMsg")
        }
    }

    /**
     * 即时通讯回调
     */
    interface LoginCallback {
        /**
         * Receives the logged-in user id from UserCenter.currentUserId().
         */
        fun onSuccess(userId: String)

        fun onFailure(errMsg: String)
    }
}
