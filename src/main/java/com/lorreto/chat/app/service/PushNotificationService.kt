/*
 * Turns a push data map into a NotificationConfig and queues it as job 333; the job reads it back
 * and shows it through NotificationHelper.
 */
package com.lorreto.chat.app.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.lorreto.chat.data.local.NotificationConfig
import com.lorreto.chat.util.NotificationHelper

/**
 * 推送通知后台服务。
 */
class PushNotificationService : JobIntentService() {

    companion object {
        @JvmStatic
        fun enqueue(context: Context?, data: MutableMap<String, String>?) {
            val intent = Intent()
            // The map travels in the intent as a parcelable under pushPacket, the same key
            // onHandleWork reads.
            intent.putExtra("pushPacket", NotificationConfig(data))
            try {
                enqueueWork(context!!, PushNotificationService::class.java, 333, intent)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    override fun onHandleWork(intent: Intent) {
        val notificationConfig = intent.getParcelableExtra<NotificationConfig>("pushPacket")
        NotificationHelper.showNotification(this, notificationConfig)
    }
}
