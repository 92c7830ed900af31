/*
 * Runs TimerTaskService work now and again from a one-shot alarm one minute later. start enqueues
 * the work immediately and arms the alarm, and when the alarm fires, onReceive enqueues the same
 * work. scheduleAlarm and cancelAlarm each rebuild an identical PendingIntent (request code 0,
 * same action), so a new schedule replaces the earlier alarm and cancel removes it.
 */
package com.lorreto.chat.app.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import com.lorreto.chat.app.service.TimerTaskService

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        TimerTaskService.enqueue(context)
    }

    companion object {
        fun start(context: Context) {
            TimerTaskService.enqueue(context)
            scheduleAlarm(context)
        }

        fun scheduleAlarm(context: Context) {
            val appContext = context.applicationContext
            val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The elapsed-realtime clock keeps counting through sleep; for example, 5,000,000 ms
            // since boot gives a trigger at 5,060,000.
            val triggerAt = SystemClock.elapsedRealtime() + 60000L
            val alarmIntent = createAlarmIntent(appContext)
            // Drops any pending alarm first so that at most one is armed.
            alarmManager.cancel(alarmIntent)
            // The alarm is exact and allowed during idle on API 23 and up, uses setExact on 19 to
            // 22 where plain set may be batched, and uses plain set below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, alarmIntent
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, alarmIntent
                )
            } else {
                alarmManager.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, alarmIntent
                )
            }
        }

        fun cancelAlarm(context: Context) {
            val alarmManager = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(createAlarmIntent(context))
        }

        private fun createAlarmIntent(context: Context): PendingIntent {
            val intent = Intent(context, AlarmReceiver::class.java).apply {
                action = "com.lorreto.intent.action.ALARM"
            }
            return PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
