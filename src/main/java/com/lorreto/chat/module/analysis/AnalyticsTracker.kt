/*
 * Sets up the app's analytics once and sends purchase events through EasyTracker. init configures
 * the tracker first, giving it a provider of per-user parameters and a key mapping. It then
 * registers the two providers that receive events. trackPurchase builds a parameter set and hands
 * it to EasyTracker under a fixed event name.
 */
package com.lorreto.chat.module.analysis

import android.content.Context
import com.easy.tracker.core.EasyTracker
import com.easy.tracker.core.TrackParams
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter

/**
 * 数据分析跟踪工具类
 */
object AnalyticsTracker {

    fun init(context: Context) {
        configureTracker()
        registerProviders(context)
    }

    private fun configureTracker() {
        EasyTracker.setDebug(false)

        // 设置追踪参数提供者
        EasyTracker.setUserParamsProvider {
            // The lambda reads account state each time it is invoked, so the values reflect the
            // moment of tracking; for example, a balance of 59 gives insufficient and 60 gives
            // sufficient.
            TrackParams().apply {
                set("balance_status",
                    if (AccountManager.instance.gemsBalance >= 60) "sufficient" else "insufficient",)
                set("vip_status", if (AccountManager.instance.isVip) "yes" else "no")
                set("pay_status", if (AccountManager.instance.isPaid) "yes" else "no")
                // With no logged-in user, union_code is set to null.
                val loginUser = UserCenter.currentLoginUser()
                set("union_code", loginUser?.unionCode)
            }
        }

        // 设置键映射
        EasyTracker.setKeyMapping(
            mapOf( "cur_page" to "from_page",
                "cur_tab" to "from_tab",
                "user_id" to "user_id",
                "user_type" to "user_type"))
    }

    private fun registerProviders(context: Context) {
        EasyTracker.registerProvider(MockTrackProvider())
        EasyTracker.registerProvider(FirebaseTrackProvider(context))
    }

    fun trackPurchase(
        orderId: String,
        channelName:String,
        productId: String,
        type: String,
        currency: String?
    ) {
        // currency may be null and is stored as given.
        val params = TrackParams().apply {
            set("orderId", orderId)
            set("channel_name", channelName)
            set("productId", productId)
            set("product_type", type)
            set("currency", currency)
        }
        EasyTracker.trackEvent("purchase_success", params)
    }
}
