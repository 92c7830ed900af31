package com.lorreto.chat.app.sdks

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.call.CallChannelBean
import com.lorreto.chat.data.model.call.CallDetailBean
import com.lorreto.chat.data.model.call.CallEndBean
import com.lorreto.chat.data.model.chat.ChatMsg
import com.lorreto.chat.module.message.conversation.MessageHelper
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.util.network.ApiClient
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The video call engine: places a call through the backend (/chat/video/call), joins its RTC
 * channel, starts the billed call when the far end joins (/chat/video/start), keeps the remaining
 * time in step (/chat/video/sync) and ends it (/chat/video/end or /chat/video/cancel). The call
 * screens observe its LiveData; every change happens on the main thread.
 */
class LiveManager private constructor() {

    /** Idle, calling (placed, far end not joined), ringing, connected, or ended (sums on their way). */
    val callState = MutableLiveData(STATE_IDLE)
    private val callEndLiveData = MutableLiveData<CallEndBean?>()
    private val callDetail = MutableLiveData<CallDetailBean?>()
    private val callFailure = MutableLiveData<String?>()
    private val chatEvents = MutableLiveData<ChatMsg>()
    private val giftRequests = MutableLiveData<GiftRequestMessage>()

    private val mainHandler = Handler(Looper.getMainLooper())
    private var context: Context? = null
    private var engine: RtcEngine? = null
    private var anchorInfo: AnchorInfo? = null
    private var callType = 0
    private var channel: String? = null
    private var remoteUid = 0
    private var connectedAt = 0L
    private var muted = false

    private val syncTask = object : Runnable {
        override fun run() {
            syncCall()
            mainHandler.postDelayed(this, SYNC_INTERVAL_MS)
        }
    }

    private val noAnswerTask = Runnable {
        finishUnconnected(VideoCallStatusMessage.NewStatus.CallWithNoAnswer, true)
    }

    private val rtcHandler = object : IRtcEngineEventHandler() {
        override fun onUserJoined(uid: Int, elapsed: Int) {
            runOnMain { onRemoteJoined(uid) }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            runOnMain {
                if (uid == remoteUid && callState.value == STATE_CONNECTED) {
                    endCall(END_BY_REMOTE)
                }
            }
        }

        override fun onError(err: Int) {
            runOnMain { finishUnconnected(VideoCallStatusMessage.NewStatus.CallWithError, true) }
        }
    }

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun getAnchorInfo(): AnchorInfo? = anchorInfo

    fun getChannel(): String? = channel

    /** Non-zero while a call is placed, ringing, running or just ended. */
    fun getLiveStatus(): LiveData<Int> = callState

    /** The end-of-call sums; null until the current call has ended. */
    fun getCallEndLiveData(): LiveData<CallEndBean?> = callEndLiveData

    /** Remaining time and coins of the running call, from /chat/video/start and /sync. */
    fun getCallDetail(): LiveData<CallDetailBean?> = callDetail

    /** Why the current call could not be placed or connected; null while nothing failed. */
    fun getCallFailure(): LiveData<String?> = callFailure

    /** Text messages that arrive during a call. */
    fun chatEvents(): MutableLiveData<ChatMsg> = chatEvents

    /** Gift requests that the anchor sends during a call. */
    fun giftRequests(): MutableLiveData<GiftRequestMessage> = giftRequests

    /** Seconds since the far end joined; 0 when not connected. */
    fun getElapsedSeconds(): Int =
        if (callState.value == STATE_CONNECTED) ((SystemClock.elapsedRealtime() - connectedAt) / 1000).toInt() else 0

    fun startCall(anchorInfo: AnchorInfo, callType: Int) {
        placeCall(anchorInfo, callType)
    }

    /** An auto call is placed like any call; its raise type tells the backend where it came from. */
    fun startAutoCall(anchorInfo: AnchorInfo, callType: Int) {
        placeCall(anchorInfo, callType)
    }

    private fun placeCall(anchorInfo: AnchorInfo, callType: Int) {
        val state = callState.value
        if (state == STATE_CALLING || state == STATE_CONNECTED) {
            return
        }
        this.anchorInfo = anchorInfo
        this.callType = callType
        channel = null
        remoteUid = 0
        callEndLiveData.value = null
        callDetail.value = null
        callFailure.value = null
        callState.value = STATE_CALLING
        val targetUid = anchorInfo.userId?.toIntOrNull() ?: 0
        ApiClient.videoCallApi.requestCall(targetUid, callType).enqueue(
            mainCallback({ bean: CallChannelBean -> joinChannel(bean) }) {
                finishUnconnected(VideoCallStatusMessage.NewStatus.CallWithError, false)
            })
    }

    private fun joinChannel(bean: CallChannelBean) {
        if (callState.value != STATE_CALLING) {
            return
        }
        channel = bean.channel
        val rtc = obtainEngine()
        if (rtc == null || rtc.joinChannel(bean.calleeToken, bean.channel, null, localUid()) < 0) {
            finishUnconnected(VideoCallStatusMessage.NewStatus.CallWithError, true)
            return
        }
        rtc.muteLocalAudioStream(muted)
        mainHandler.postDelayed(noAnswerTask, NO_ANSWER_TIMEOUT_MS)
    }

    private fun onRemoteJoined(uid: Int) {
        if (callState.value != STATE_CALLING) {
            return
        }
        mainHandler.removeCallbacks(noAnswerTask)
        remoteUid = uid
        connectedAt = SystemClock.elapsedRealtime()
        callState.value = STATE_CONNECTED
        val channel = channel ?: return
        ApiClient.videoCallApi.startCall(channel).enqueue(mainCallback({ detail: CallDetailBean ->
            onCallDetail(detail)
        }) {
            if (this.channel == channel && callState.value == STATE_CONNECTED) {
                callFailure.value = VideoCallStatusMessage.NewStatus.CallWithError.ADescription
                endCall(END_BY_USER)
            }
        })
        mainHandler.postDelayed(syncTask, SYNC_INTERVAL_MS)
    }

    private fun syncCall() {
        val channel = channel ?: return
        if (callState.value != STATE_CONNECTED) {
            return
        }
        ApiClient.videoCallApi.syncCall(channel).enqueue(mainCallback({ detail: CallDetailBean ->
            onCallDetail(detail)
        }) {})
    }

    private fun onCallDetail(detail: CallDetailBean) {
        if (callState.value != STATE_CONNECTED) {
            return
        }
        callDetail.value = detail
        // The backend has nothing left to charge: the call ends for lack of coins.
        if ((detail.remainDuration ?: 1L) <= 0L) {
            endCall(END_NO_COINS)
        }
    }

    /** Re-reads the remaining time of a running call, e.g. when a screen comes back. */
    fun refresh() {
        if (callState.value == STATE_CONNECTED) {
            syncCall()
        }
    }

    /**
     * Hangs up: a running call ends and its sums follow through getCallEndLiveData; a call still
     * waiting for the far end is cancelled; a ringing one is dropped.
     */
    fun stop() {
        when (callState.value) {
            STATE_CONNECTED -> endCall(END_BY_USER)
            STATE_CALLING -> finishUnconnected(VideoCallStatusMessage.NewStatus.CallWithCancel, true)
            STATE_RINGING -> callState.value = STATE_IDLE
        }
    }

    /** Ends the running call once: leaves the channel and asks the backend for the sums. */
    private fun endCall(endType: Int) {
        if (callState.value != STATE_CONNECTED) {
            return
        }
        mainHandler.removeCallbacks(syncTask)
        engine?.leaveChannel()
        callState.value = STATE_ENDED
        val channel = channel
        if (channel == null) {
            onCallEnded(CallEndBean())
            return
        }
        ApiClient.videoCallApi.endCall(channel, endType).enqueue(mainCallback({ bean: CallEndBean ->
            onCallEnded(bean)
        }) {
            onCallEnded(CallEndBean())
        })
    }

    /** The sums go to the screens, and the engine is free for the next call. */
    private fun onCallEnded(bean: CallEndBean) {
        if (callState.value != STATE_ENDED) {
            return
        }
        callEndLiveData.value = bean
        callState.value = STATE_IDLE
    }

    /**
     * A call that never connected is over: the channel is left (and cancelled on the backend when
     * cancel is set), the chat gets a status line, and the screens get the reason.
     */
    private fun finishUnconnected(status: VideoCallStatusMessage.NewStatus, cancel: Boolean) {
        if (callState.value != STATE_CALLING) {
            return
        }
        mainHandler.removeCallbacks(noAnswerTask)
        engine?.leaveChannel()
        val channel = channel
        if (cancel && channel != null) {
            ApiClient.videoCallApi.cancelCall(channel).enqueue(mainCallback({ _: String -> }) {})
        }
        anchorInfo?.let {
            MessageHelper.sendCallStatusMessage(it.userId, it.userName, null, status)
        }
        callState.value = STATE_IDLE
        callFailure.value = status.ADescription
    }

    /** The remote user's video goes into container, replacing what it held. */
    fun setupRemoteVideo(container: ViewGroup) {
        val rtc = engine ?: return
        if (remoteUid == 0) {
            return
        }
        val view = RtcEngine.CreateRendererView(container.context)
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        rtc.setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid))
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        engine?.muteLocalAudioStream(muted)
    }

    fun isMuted(): Boolean = muted

    fun switchCamera() {
        engine?.switchCamera()
    }

    /** On logout: any call is dropped and the engine goes (on the main thread: a logout may come from a worker). */
    fun release() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { release() }
            return
        }
        mainHandler.removeCallbacks(syncTask)
        mainHandler.removeCallbacks(noAnswerTask)
        val endChannel = channel
        val token = UserCenter.currentLoginUser()?.token
        if (callState.value == STATE_CONNECTED && endChannel != null && token != null) {
            // Sent with the token itself: the logout clears the login user right after this.
            val request = ApiClient.videoCallApi.endCall(endChannel, END_BY_USER).request().newBuilder().header("token", token).build()
            AppLog.getHttpClient().newCall(request).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}
                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) = response.close()
            })
        }
        engine?.leaveChannel()
        RtcEngine.destroy()
        engine = null
        anchorInfo = null
        channel = null
        remoteUid = 0
        muted = false
        callEndLiveData.value = null
        callDetail.value = null
        callFailure.value = null
        callState.value = STATE_IDLE
    }

    private fun obtainEngine(): RtcEngine? {
        engine?.let { return it }
        val context = context ?: return null
        return try {
            RtcEngine.create(context, context.packageName, rtcHandler).also {
                it.enableVideo()
                engine = it
            }
        } catch (e: Exception) {
            AppLog.Logger.e("LiveManager", e.message)
            null
        }
    }

    private fun localUid(): Int = UserCenter.currentUserId().toIntOrNull() ?: 0

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /** A Retrofit callback that runs on the main thread: onData with the data, else onFailure. */
    private fun <T> mainCallback(onData: (T) -> Unit, onFailure: () -> Unit): Callback<ApiResponse<T>> {
        return object : Callback<ApiResponse<T>> {
            override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
                runOnMain {
                    val body = response.body()
                    val data = body?.data
                    if (body == null || ApiResponseHandler.handle(body) || data == null) onFailure() else onData(data)
                }
            }

            override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
                runOnMain { onFailure() }
            }
        }
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_CALLING = 1
        const val STATE_RINGING = 2
        const val STATE_CONNECTED = 3
        const val STATE_ENDED = 4

        /** /chat/video/end's type: the user hung up, the far end left, or the coins ran out. */
        const val END_BY_USER = 1
        const val END_BY_REMOTE = 2
        const val END_NO_COINS = 3

        private const val SYNC_INTERVAL_MS = 30_000L
        private const val NO_ANSWER_TIMEOUT_MS = 30_000L

        private val instance = LiveManager()

        @JvmStatic
        fun getInstance(): LiveManager = instance
    }
}
