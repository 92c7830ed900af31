package com.lorreto.chat.app.sdks

import android.app.Application
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.util.Logger

/**
 * App Center crash and usage reporting, keyed by the app secret that main info carries
 * (sdkConfig "APPCenter"). The reporting service can't be had here, so a start only logs whether
 * a secret was configured.
 */
object AppCenterSdk {

    private const val TAG = "AppCenterSdk"

    @JvmStatic
    fun start(application: Application) {
        val appSecret = UserCenter.obtain().currentMainInfo.sdkConfig?.appCenterConfig?.appCenterSecket
        if (appSecret.isNullOrEmpty()) {
            Logger.log(TAG, "App Center not configured for ${application.packageName}")
        } else {
            Logger.log(TAG, "App Center reporting is not available here")
        }
    }
}
