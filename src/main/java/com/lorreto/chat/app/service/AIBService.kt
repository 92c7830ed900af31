/*
 * Runs a repeating auto-call check for a bound client. scheduleAutoCall posts checkAndAutoCall
 * after the configured interval, and the check stops the loop unless auto-call is switched on, the
 * gems balance reaches minCoins and today's count is below maximum. When all three pass, it
 * requests an anchor from the server. Failures and empty answers schedule the next check, while a
 * usable anchor is counted and handed to onAnchorCallback. Both methods share the isRunning flag,
 * which keeps only one check pending at a time.
 */
package com.lorreto.chat.app.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.AnchorApi
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.Logger
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 自动通话服务。
 *
 * 功能：
 * - 周期性检测主播配置，发起自动通话
 * - 管理每日自动通话次数
 */
class AIBService : Service() {

    /**
     * Returned from onBind so a client in the same process can reach this instance through
     * getService and set onAnchorCallback.
     */
    private val binder = AIBBinder()

    /** 自动通话主播回调，由外部设置 */
    var onAnchorCallback: ((AnchorInfo) -> Unit)? = null

    /** 定时任务句柄 */
    private val handler = Handler()
    /**
     * True from scheduling until the check finishes or stops; scheduleAutoCall ignores calls while
     * it is set.
     */
    private var isRunning = false

    /** 当前自动通话请求 */
    private var disposable: Disposable? = null

    inner class AIBBinder : Binder() {
        fun getService(): AIBService = this@AIBService
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        // Drops any pending check and the in-flight request so neither callback runs after the
        // service is gone.
        handler.removeCallbacksAndMessages(null)
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * 检查并自动发起通话
     */
    private fun checkAndAutoCall() {
        val aibConfig = UserCenter.obtain().currentMainInfo.aibConfig

        // 检查是否开启自动通话
        if (aibConfig == null || aibConfig.isOpen != 1) {
            isRunning = false
            return
        }

        // Falls back to 60 when no minimum is configured; a balance below it ends the loop.
        val minCoins = UserCenter.obtain().currentMainInfo.aibConfig?.minCoins ?: 60
        val gemsBalance = AccountManager.instance.gemsBalance

        // 钻石不足，停止自动通话
        if (gemsBalance < minCoins) {
            isRunning = false
            return
        }

        // 检查每日自动通话次数限制
        val currentTime = System.currentTimeMillis()
        var lastDayTime = ConfigPreferences.getInstance().getLong("aib_last_day_time")
        var autoCallNumberToday = ConfigPreferences.getInstance().getInt("aib_last_day_count")

        // A stamp below 1 means no window has started yet, so the window begins at the current
        // time.
        if (lastDayTime < 1) {
            ConfigPreferences.getInstance().setLong("aib_last_day_time", currentTime)
            lastDayTime = currentTime
        }

        // The window rolls from the stored stamp, not the calendar day: a stamp at 10:00 resets on
        // a check at 10:01 the next day.
        if ((currentTime - lastDayTime) > 86400000L) {
            // 超过24小时，重置计数
            autoCallNumberToday = 0
            ConfigPreferences.getInstance().setLong("aib_last_day_time", currentTime)
            ConfigPreferences.getInstance().setInt("aib_last_day_count", 0)
        }

        // Without a configured maximum this is 0, so every count stops the loop.
        val maximum = UserCenter.obtain().currentMainInfo.aibConfig?.maximum ?: 0
        // With maximum 3, a stored count of 3 or more stops the loop.
        if (autoCallNumberToday >= maximum) {
            isRunning = false
            return
        }

        // 发起自动通话（回调外部处理具体通话逻辑）
        disposable = ApiClient.retrofit.create(AnchorApi::class.java)
            .getAutoCallAnchor()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    isRunning = false
                    Logger.log("AibService", "autoCallAnchor")
                    if (ApiResponseHandler.handle(response)) {
                        scheduleAutoCall()
                        return@subscribe
                    }
                    val anchor = response?.data
                    if (anchor?.userId.isNullOrEmpty()) {
                        // 没有可用的主播，跳过
                        scheduleAutoCall()
                        return@subscribe
                    }
                    // When shouldShowNotification is false the anchor is neither counted nor
                    // delivered; in both outcomes this success path schedules no further check.
                    if (ChatUtils.shouldShowNotification()) {
                        // Stores the count read before the request, plus one.
                        ConfigPreferences.getInstance().setInt("aib_last_day_count", autoCallNumberToday + 1)
                        // anchor cannot be null here, since a null anchor gives a null userId and
                        // returns above.
                        onAnchorCallback?.invoke(anchor!!)
                    }
                },
                { error ->
                    isRunning = false
                    scheduleAutoCall()
                }
            )
    }

    /**
     * 进行下次自动通话
     */
    fun scheduleAutoCall() {
        if (isRunning) return
        isRunning = true

        val interval = UserCenter.obtain().currentMainInfo.aibConfig?.interval ?: 60
        // The interval is in seconds and defaults to 60; an interval of 30 posts the check 30000
        // ms later on the handler's thread.
        handler.postDelayed({ checkAndAutoCall() }, (interval * 1000).toLong())
    }
}
