/*
 * Queues job 999, which sends one heartbeat request and then calls AlarmReceiver.scheduleAlarm.
 * The request is subscribed on the io scheduler, so scheduleAlarm runs right away rather than
 * after the response. The heartbeat result is only logged.
 */
package com.lorreto.chat.app.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.lorreto.chat.app.receiver.AlarmReceiver
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.UserApi
import com.lorreto.chat.util.Logger
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 定时任务服务（JobIntentService）。
 */
class TimerTaskService : JobIntentService() {

    companion object {
        fun enqueue(context: Context?) {
            try {
                // Enqueue failures from an illegal argument or a security exception are printed
                // and the run is skipped.
                enqueueWork(context!!, TimerTaskService::class.java, 999, Intent())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    override fun onHandleWork(intent: Intent) {
        postHeartbeat()
        AlarmReceiver.scheduleAlarm(this)
    }

    private fun postHeartbeat() {
        ApiClient.retrofit.create(UserApi::class.java)
            .sendHeartbeat()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (ApiResponseHandler.handle(response)) return@subscribe
                    // The success line is logged only when ApiResponseHandler.handle returns
                    // false; a true result ends the callback without logging.
                    Logger.log("TimerTaskService", "post heart beat success")
                },
                { error ->
                    Logger.log("TimerTaskService", "post heart beat failed")
                }
            )
    }
}
