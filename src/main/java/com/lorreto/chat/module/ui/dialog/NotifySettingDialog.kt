/*
 * Offers a shortcut to the system notification settings when the app's notifications are off. The
 * companion check returns at once if AppState's paid flag is set. Otherwise, only when
 * notifications are disabled, it sets that flag and shows this dialog full screen. Tapping the
 * item opens settings and then dismisses the dialog.
 */
package com.lorreto.chat.module.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import com.lorreto.chat.app.AppState
import com.lorreto.chat.databinding.ItemHeaderBinding2

class NotifySettingDialog(context: Context) : BaseAlertDialog(context) {
    private lateinit var dialogNotifySettingBinding: ItemHeaderBinding2
    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        dialogNotifySettingBinding =
            ItemHeaderBinding2.inflate(layoutInflater, viewGroup, false)
        dialogNotifySettingBinding.itemLayout.setOnClickListener { onItemClick(it) }
        return dialogNotifySettingBinding.root
    }

    private fun onItemClick(v: View?) {
        // Tries the per-app notification settings screen first, filling both the platform extra
        // keys and the app_package/app_uid keys. If starting it throws, the catch opens the app's
        // general details page instead.
        try {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.applicationInfo.uid)
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }
        // Dismissal runs after either branch, so the dialog closes whether the first screen or the
        // fallback screen was started.
        this.dismissDialog()
    }

    override fun hasTransparentBackground(): Boolean {
        return true
    }

    override fun isCancelable(): Boolean {
        return true
    }

    companion object {
        /**
         * 检测是否开启通知权限，关闭则弹出通知设置弹窗
         */
        fun showIfNotificationDisabled(context: Context) {
            if (AppState.isPaidFlag()) return
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            val boolean = notificationManagerCompat.areNotificationsEnabled()
            if (!boolean) {
                // The flag is set before the dialog is shown. Even if the user leaves
                // notifications off, the early return above skips every later check while the flag
                // stays true.
                AppState.setPaidFlag(true)
                NotifySettingDialog(context).showFullScreen()
            }
        }
    }
}
