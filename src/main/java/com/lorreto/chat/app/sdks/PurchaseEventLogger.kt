package com.lorreto.chat.app.sdks

import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.util.Logger

/**
 * Reports a verified purchase to the Facebook app-events service, with the price scaled by the
 * server's af_facebook_times (1 when not configured), as AdjustSdk does with af_adjust_times.
 * The Facebook service can't be had here, so the event is only logged.
 */
object PurchaseEventLogger {

    private const val TAG = "PurchaseEventLogger"

    @JvmStatic
    fun logPurchase(
        channelName: String?,
        productId: String?,
        productType: String?,
        price: Number,
        currency: String?,
        country: String?
    ) {
        val postTimes = UserCenter.obtain().currentMainInfo.sdkConfig?.purchasePostTimes
        val factor = postTimes?.facebook_times ?: 1.0
        Logger.log(
            TAG, "fb_mobile_purchase value=${price.toDouble() * factor} currency=$currency " +
                    "channel=$channelName product=$productId type=$productType country=$country"
        )
    }
}
