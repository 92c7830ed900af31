/*
 * Queues job 1000, which asks the server for update info for the com.lorreto.chat package. On a
 * usable answer it either opens the check_update deep link or shows PitpatUpgradeDialogActivity.
 * Forced updates always show the dialog. Optional ones are shown only if their version code is
 * absent from the versions_never_remind preference set. Errors and empty answers are only logged.
 */
package com.lorreto.chat.app.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.JobIntentService
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.FollowApi
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.module.upgrade.PitpatUpgradeDialogActivity
import com.lorreto.chat.util.Logger
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 应用升级检查服务。
 */
class UpgradeService : JobIntentService() {

    companion object {
        /** 加入异步升级检查 */
        fun enqueue(context: Context?) {
            try {
                enqueueWork(context!!, UpgradeService::class.java, 1000, Intent())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    override fun onHandleWork(intent: Intent) {
        ApiClient.retrofit.create(FollowApi::class.java)
            .checkUpdate("com.lorreto.chat", 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { apiResponse ->
                    if (ApiResponseHandler.handle(apiResponse)) return@subscribe
                    val updateDialog = apiResponse.data
                    // isInternal is read through a nullable receiver, so only an explicit true
                    // takes the deep-link path; null and false fall through to the dialog branch.
                    val internal = updateDialog?.isInternal
                    // An answer without data, or with an empty updateUrl, counts as no update.
                    if (updateDialog != null && !TextUtils.isEmpty(updateDialog.updateUrl)) {
                        Logger.log("UpgradeService", "get update info success$updateDialog")
                        if (internal == true) {
                            val uri = Uri.parse("lorreto://check_update")
                            val launchIntent = Intent(Intent.ACTION_VIEW, uri)
                            // The start comes from a service context, which has no task of its
                            // own, hence the new-task flag.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(launchIntent)
                        } else {
                            // A forced update skips the dismissal check, so it is shown even for a
                            // version the user chose never to be reminded of.
                            if (updateDialog.isForce) {
                                PitpatUpgradeDialogActivity.start(this, updateDialog.isForce,
                                    updateDialog.changelog, updateDialog.updateUrl, updateDialog.versionCode)
                            } else if (isVersionNotDismissed(updateDialog.versionCode)) {
                                PitpatUpgradeDialogActivity.start(this, updateDialog.isForce,
                                    updateDialog.changelog, updateDialog.updateUrl, updateDialog.versionCode)
                            }
                        }
                    } else {
                        Logger.log("UpgradeService", "get update info empty")
                    }
                },
                { error ->
                    Logger.log("UpgradeService", "get update info error")
                }
            )
    }

    /** 检查用户是否已永久关闭该版本的升级提醒 */
    private fun isVersionNotDismissed(versionCode: Int): Boolean {
        val neverRemindVersions = ConfigPreferences.getInstance().getStringSet("versions_never_remind")
        // With no stored set nothing has been dismissed, so the dialog is shown.
        if (neverRemindVersions == null) return true
        // Version codes are matched as strings, so versionCode 42 is looked up as "42".
        return !neverRemindVersions.contains(versionCode.toString())
    }
}
