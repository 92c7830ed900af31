package com.lorreto.chat.app.sdks

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.model.other.SdkConfig
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.util.Logger
import com.miraro.chatbot.elva.network.InitRequestTask
import com.miraro.chatbot.lifecycle.AiHelpApi
import com.miraro.chatbot.manager.SdkManager
import java.lang.ref.WeakReference

/**
 * The customer-service chat (AIHelp; its kept pieces are com.miraro.chatbot), configured by the
 * sdkConfig "AIHelp" entry of main info (appid, apikey, domainname: the support server, which may
 * carry a scheme, "http://host:port"). init sets the support chat up for the login user and asks
 * the support server for its settings, FAQs and bot off the main thread, then answers the callback
 * on the main thread; updateUserInfo / updateUserId then open the support screen.
 */
class AiHelpSdk private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var activityRef: WeakReference<Activity>? = null

    var config: SdkConfig.AiHelpConfig? = null
        private set
    var pushToken: String? = null
        private set
    var userName: String? = null
        private set
    var userId: String? = null
        private set

    /**
     * Keeps the caller's push token (or id) and name with the login user's id, sets the support
     * chat up with them, then answers the callback with the configuration (null when main info
     * has none, and the support server is then not asked).
     */
    fun init(activity: Activity?, pushToken: String?, userName: String?, callback: ResponseCallback<Any>) {
        config = UserCenter.obtain().currentMainInfo.sdkConfig?.aiHelpConfig
        this.pushToken = pushToken
        this.userName = userName
        this.userId = UserCenter.currentUserId()
        activityRef = if (activity == null) null else WeakReference(activity)
        Logger.log(TAG, "init for ${activity?.localClassName}, configured: ${config != null}")
        val current = config
        if (activity == null || current == null) {
            mainHandler.post { callback.onResponse(current) }
            return
        }
        AiHelpApi.init(activity, current.appKey, current.domain, current.appId, userId, userName, pushToken)
        Thread({
            InitRequestTask().run()
            mainHandler.post { callback.onResponse(current) }
        }, "AiHelpInit").start()
    }

    /** Hands the current user to the support chat and opens the support screen on the FAQs. */
    fun updateUserInfo() {
        userId = UserCenter.currentUserId()
        Logger.log(TAG, "support chat user $userId ($userName)")
        open(AiHelpApi.SHOW_FAQ)
    }

    /**
     * Hands only the user id to the support chat and opens the support screen on the
     * conversation, as when its unread notices are opened.
     */
    fun updateUserId() {
        userId = UserCenter.currentUserId()
        Logger.log(TAG, "support chat user id $userId")
        open(AiHelpApi.SHOW_CONVERSATION)
    }

    private fun open(showType: Int) {
        val activity = activityRef?.get() ?: return
        val user = SdkManager.getInstance().userInfo
        if (!userId.isNullOrEmpty()) {
            user.userId = userId
        }
        user.memberFlag = if (UserCenter.isVip()) "1" else "0"
        AiHelpApi.showFAQs(activity, showType)
    }

    companion object {
        private const val TAG = "AiHelpSdk"
        private val instance = AiHelpSdk()

        @JvmStatic
        fun getInstance(): AiHelpSdk = instance
    }
}
