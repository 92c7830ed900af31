/*
 * Passes web recharge results inside the app process over LocalBroadcastManager on one fixed
 * action, with the payload Bundle stored under "bundle_info". Receivers register and unregister
 * through this object, and the two checks read the result and the source from that Bundle.
 */
package com.lorreto.chat.module.billing.bi

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorreto.chat.app.AppState

object RechargeBroadcaster {
    fun sendRechargeResult(data: Bundle?) {
        val intent = Intent("com.lorreto.chat.action_web_recharge_result")
        intent.putExtra("bundle_info", data)
        LocalBroadcastManager.getInstance(AppState.getAppContext()).sendBroadcast(intent)
    }

    fun registerReceiver(receiver: BroadcastReceiver?) {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.lorreto.chat.action_web_recharge_result")
        // The !! throws if a null receiver is passed.
        LocalBroadcastManager.getInstance(AppState.getAppContext())
            .registerReceiver(receiver!!, intentFilter)
    }

    fun unregisterReceiver(receiver: BroadcastReceiver?) {
        if (receiver != null) {
            try {
                // A failure to unregister is only printed, so calling this twice for one receiver
                // does not crash.
                LocalBroadcastManager.getInstance(AppState.getAppContext()).unregisterReceiver(receiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isRechargeSuccess(intent: Intent): Boolean {
        val bundle = intent.getBundleExtra("bundle_info")
        // Only the exact string "success" counts, and a missing Bundle or result counts as
        // failure.
        return bundle != null
                && TextUtils.equals(bundle.getString("pay_result"), "success")
    }

    fun isRechargeFromSource(intent: Intent, source: String?): Boolean {
        val bundle = intent.getBundleExtra("bundle_info")
        // TextUtils.equals treats two nulls as equal, so a null source matches a Bundle that has
        // no "source" entry.
        return bundle != null && TextUtils.equals(bundle.getString("source"), source)
    }
}
