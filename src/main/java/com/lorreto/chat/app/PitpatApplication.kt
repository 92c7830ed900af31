/*
 * Performs one-time process setup. attachBaseContext installs MultiDex first. onCreate then stops
 * early in any process not named com.lorreto.chat, and otherwise starts app state, Fresco, the
 * cache, billing, downloads, messaging, live features and the remaining SDK wrappers in a fixed
 * sequence, ending with the upgrade job.
 */
package com.lorreto.chat.app

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.facebook.drawee.backends.pipeline.Fresco
import com.lorreto.chat.app.sdks.AdjustSdk
import com.lorreto.chat.app.sdks.AppCenterSdk
import com.lorreto.chat.app.sdks.InstallReferrerSdk
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.sdks.TIMSdk
import com.lorreto.chat.app.service.UpgradeService
import com.lorreto.chat.data.local.cache.CacheDatabaseHelper
import com.lorreto.chat.module.analysis.AnalyticsTracker
import com.lorreto.chat.module.billing.bi.BillingRestore
import com.lorreto.chat.module.chat.helper.DownloadManager
import com.lorreto.chat.util.ChatUtils

class PitpatApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        val context: Context = this
        // Only initialize in the main process
        if ("com.lorreto.chat" != ChatUtils.getProcessName(context)) {
            return
        }

        AppState.init(this)

        Fresco.initialize(this)
        InstallReferrerSdk.fetchInstallReferrer(context)
        CacheDatabaseHelper.init(this)
        // Only reads the singleton so that it is created at startup; the value itself is
        // discarded.
        BillingRestore.instance
        DownloadManager.init(this)
        TIMSdk.init(this)
        AppCenterSdk.start(this)
        this.registerActivityLifecycleCallbacks(com.tencent.qcloud.tim.uikit.u3029())
        LiveManager.getInstance().init(this)
        AdjustSdk.init(this)
        AnalyticsTracker.init(this)
        UpgradeService.enqueue(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so that classes in secondary dex files can load before
        // onCreate.
        MultiDex.install(this)
    }
}
