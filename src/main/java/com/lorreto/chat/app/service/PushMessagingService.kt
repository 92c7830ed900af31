package com.lorreto.chat.app.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.util.Logger

/**
 * Firebase Cloud Messaging's way into the app: the data of each push message is shown by
 * PushNotificationService, and a new push token is kept and sent to the server (/device/token).
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        PushNotificationService.enqueue(this, message.data)
    }

    override fun onNewToken(token: String) {
        UserCenter.obtain().pushToken = token
        RemoteApiCalls.postPushMessageToken2(token, object : ResponseCallback<Boolean> {
            override fun onResponse(response: Boolean?) {
                Logger.log(TAG, "push token sent: $response")
            }
        })
    }

    companion object {
        private const val TAG = "PushMessagingService"
    }
}
