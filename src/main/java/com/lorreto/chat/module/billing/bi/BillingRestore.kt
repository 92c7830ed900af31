/*
 * Acts as a process-wide singleton that re-checks Google Play purchases with the server and
 * re-queries unfinished web-payment orders kept in the local database. The constructor wires
 * BillingHelper listeners, so that once a connection succeeds each unconsumed in-app purchase, and
 * each subscription when the account is not VIP, goes to ChatUtils.verifyIabReceipt.
 * PurchaseVerifier handles each verification result: it updates the account, consumes in-app
 * items, and records the outcome as an Order row through VerifyOrderCallback. OrderStatusHandler
 * does the same for web orders. An account event starts both the connection and the
 * unfinished-order sweep, and the restoring flag lets that happen only once per instance.
 */
package com.lorreto.chat.module.billing.bi

import android.text.TextUtils
import androidx.core.util.Pair
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.event.AccountEvent
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.sdks.AdjustSdk
import com.lorreto.chat.app.sdks.PurchaseEventLogger
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.local.db.DbHelper
import com.lorreto.chat.data.local.db.Order
import com.lorreto.chat.data.model.billing.QueryOrderStatus
import com.lorreto.chat.data.model.billing.iab.IABVerifyResponse
import com.lorreto.chat.module.analysis.AnalyticsTracker
import com.lorreto.chat.module.billing.bi.iab.callback.PurchaseCallback
import com.lorreto.chat.module.billing.bi.iab.callback.SubsDetailsListener
import com.lorreto.chat.module.billing.bi.iab.callback.TokenCallback
import com.lorreto.chat.module.billing.bi.iab.model.Outcome
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.StringUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class BillingRestore private constructor() {
    private val billingHelper: BillingHelper
    /**
     * Built lazily on the first getSkuItem call by flattening every cached SKU group into one map
     * keyed by SKU name.
     */
    private var skuItems: MutableMap<String, SkuItem>? = null
    /**
     * Filled once from the first successful subscription history result, and later results are
     * ignored.
     */
    var skuDetails: Map<String, PurchaseHistoryRecord>? = null
    /**
     * Set by the first non-null account event and never cleared in this class, so later events do
     * not restart the restore.
     */
    private val restoring = AtomicBoolean(false)

    init {
        val context = AppState.getAppContext()
        val key = AppState.getAppContext().getString(R.string.am)
        billingHelper = BillingHelper(context, key)
        billingHelper.connectionListener = object : PurchaseCallback {
            override fun onStart() {}
            override fun onResult(billingResult: Outcome<*>?) {
                // The !! throws if the helper reports a null result. Nothing is checked unless the
                // connection succeeded.
                if (billingResult!!.isSuccess()) {
                    // check purchases
                    val purchasedInApp = billingHelper.queryPurchases(BillingClient.SkuType.INAPP)
                    AppLog.Logger.log(TAG, "inapp purchases not consume size:" + purchasedInApp.size)
                    verifyPurchases(purchasedInApp, BillingClient.SkuType.INAPP)
                    //subs
                    val userAccount = AccountManager.instance
                    // Subscriptions are re-verified only for accounts that are not VIP, but
                    // purchase history below is queried either way.
                    if (!userAccount.isVip) {
                        val purchasedSubs = billingHelper.queryPurchases(BillingClient.SkuType.SUBS)
                        AppLog.Logger.log(TAG, "subs purchases not consume size:" + purchasedSubs.size)
                        verifyPurchases(
                            purchasedSubs,
                            BillingClient.SkuType.SUBS
                        )
                    }
                    billingHelper.queryPurchaseHistory(BillingClient.SkuType.SUBS)
                }
            }
        }
        billingHelper.consumeListener = ConsumeCallback()
        billingHelper.purchaseHistoryListener = object : SubsDetailsListener {
            override fun onDetailsResult(pitpatBillingResult: Outcome<Map<String, PurchaseHistoryRecord>>?) {
                // Keeps the first successful snapshot, so a later history query cannot replace
                // skuDetails.
                if (!pitpatBillingResult!!.isSuccess() || skuDetails != null) {
                    return
                }
                val data = pitpatBillingResult.data
                if (data != null) skuDetails = HashMap(data)
            }
        }
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChangeEvent(event: AccountEvent?) {
        if (event == null) {
            return
        }
        // getAndSet returns the old value, so only the first event gets past this line. Concurrent
        // events cannot both start a connection.
        if (restoring.getAndSet(true)) {
            return
        }
        // check purchases
        billingHelper.startConnection()
        // Runs straight away and does not wait for the connection, because it works only on local
        // orders and the remote order API.
        checkUnfinishedOrders()
    }

    fun restoreSubPurchases() {
        // Queries owned subscriptions on the io scheduler and verifies them on the main thread.
        // Errors are only logged.
        Observable.create { emitter: ObservableEmitter<Pair<String?, Map<String, Purchase>?>> ->
            val purchased = billingHelper.queryPurchases(BillingClient.SkuType.SUBS)
            emitter.onNext(Pair(BillingClient.SkuType.SUBS, purchased))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ stringMapPair ->
                val type = stringMapPair.first
                if (type != null) {
                    verifyPurchases(stringMapPair.second, type)
                }
            }) { AppLog.Logger.log(TAG, "checkInSubPurchase occur error") }
    }

    fun restoreInAppPurchases() {
        // Same flow as restoreSubPurchases, but for in-app (consumable) purchases.
        Observable.create { emitter: ObservableEmitter<Pair<String?, Map<String, Purchase>?>> ->
            val purchased = billingHelper.queryPurchases(BillingClient.SkuType.INAPP)
            emitter.onNext(Pair(BillingClient.SkuType.INAPP, purchased))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ stringMapPair ->
                val type = stringMapPair.first
                if (type != null) {
                    verifyPurchases(stringMapPair.second, type)
                }
            }) { AppLog.Logger.log(TAG, "checkInAppPurchase occur error") }
    }

    private fun verifyPurchases(purchases: Map<String, Purchase>?, type: String) {
        if (purchases == null || purchases.isEmpty()) {
            return
        }
        for (p in purchases.values) {
            // Sends one verification per purchase using only its first SKU. Each purchase gets its
            // own PurchaseVerifier, which keeps the type and the purchase for the reply.
            ChatUtils.verifyIabReceipt(p.skus[0], p.purchaseToken, type, PurchaseVerifier(type, p))
        }
    }

    /**
     * An id containing "GPA" (for example "GPA.1234") re-verifies all owned purchases of both
     * types instead of that one order. Any other id is looked up as a locally stored order.
     */
    fun restoreByType(orderId: String?) {
        if (orderId.isNullOrEmpty()) {
            return
        }
        if (orderId.contains("GPA")) { //google
            restoreSubPurchases()
            restoreInAppPurchases()
        } else {
            checkPendingOrders(orderId)
        }
    }

    /**
     * recover a pending order by its id
     */
    private fun checkPendingOrders(type: String) {
        // The parameter holds an order id, which is passed to getOrder, and a found order is
        // re-queried by PendingOrderCallback.
        DbHelper.getInstance().getOrder(type, PendingOrderCallback())
    }

    /**
     * 完成未完成的订单
     */
    fun checkUnfinishedOrders() {
        DbHelper.getInstance().queryOrders(object : ResponseCallback<List<Order>?> {
            override fun onResponse(data: List<Order>?) {
                retryUnfinishedOrders(data)
            }
        })
    }

    /**
     * check pending orders to improve recovery results
     */
    private fun retryUnfinishedOrders(orders: List<Order>?) {
        if (orders == null || orders.isEmpty()) {
            return
        }
        for (order in orders) {
            // Each query reply raises checkCount by one, so an order is queried at most while the
            // count is 0 to 3. With 3 it is queried once more, becomes 4, and is skipped from then
            // on.
            if (order.checkCount >= 4) { //max times
                continue
            }
            val pendingTime = System.currentTimeMillis() - order.lastModifyTimestamp
            // Orders changed within the last 120,000 ms are skipped, so one modified 90 s ago
            // waits, while one modified 3 minutes ago is queried.
            if (pendingTime <= 2 * 60 * 1000) {
                continue
            }
            RemoteApiCalls.queryWebPayOrder2(order.orderId, OrderStatusHandler(order))
        }
    }

    private fun getSkuItem(sku: String?): SkuItem? {
        if (TextUtils.isEmpty(sku)) {
            return null
        }
        // If the SKU cache is empty, skuItems stays an empty map, so later calls return null
        // without reading the cache again.
        if (skuItems == null) {
            skuItems = HashMap()
            val map = BillingPresenter.readSkuCache()
            if (map.isEmpty()) {
                return null
            }
            for (items in map.values) {
                if (items.isEmpty()) {
                    continue
                }
                // putAll lets a later group overwrite a SKU name that also appears in an earlier
                // group.
                skuItems?.putAll(items)
            }
        }
        return if (skuItems.isNullOrEmpty()) null else skuItems?.get(sku)
    }

    /**
     * Holds the purchase and its type so the server reply can be applied to the right item.
     */
    inner class PurchaseVerifier(private val type: String, val purchase: Purchase) :
        ResponseCallback<IABVerifyResponse?> {
        override fun onResponse(data: IABVerifyResponse?) {
            handleVerifyResponse(data)
        }

        fun handleVerifyResponse(response: IABVerifyResponse?) {
            val skuName = purchase.skus[0]
            val skuItem = getSkuItem(skuName)
            // On success the account from the reply replaces the current one. Only in-app
            // purchases are consumed, so they can be bought again, while subscriptions are left as
            // they are.
            if (response != null && response.isSuccess) {
                UserCenter.obtain().setUserAccount(response.userAccount)
                if (TextUtils.equals(type, BillingClient.SkuType.INAPP)) {
                    billingHelper.consumePurchase(purchase)
                }
                // An order row is written only when the SKU is found in the local cache, whether
                // the check succeeded or failed.
                if (skuItem != null) {
                    updateOrder(purchase, skuItem, true)
                }
                //有购买行为之后，立即停止倒计时
                RewardCountdownManager.getInstance().stopCountDown()
            } else {
                if (skuItem != null) {
                    updateOrder(purchase, skuItem, false)
                }
            }
        }

        private fun updateOrder(p: Purchase, skuItem: SkuItem, success: Boolean) {
            val orderId = p.orderId
            // Looks up the local order by the Play order id so the verification outcome can be
            // merged into it.
            DbHelper.getInstance().getOrder(orderId, VerifyOrderCallback(p, skuItem, success))
        }

        inner class VerifyOrderCallback(
            private val purchase: Purchase,
            private val item: SkuItem,
            private val success: Boolean
        ) :
            ResponseCallback<Order?> {
            override fun onResponse(data: Order?) {
                onOrderFetched(data)
            }

            fun onOrderFetched(fetched: Order?) {
                var fetched = fetched
                if (fetched == null) { // doesn't exist, create a new one
                    // A purchase with no stored row is turned into a new Order and inserted, then
                    // updated below with count, status and time.
                    fetched = ChatUtils.createRecordFromPurchase(purchase, item)
                    DbHelper.getInstance().createOrder(fetched)
                }
                // Every verification counts as one check, and status 1 means verified while 0
                // means failed.
                fetched.checkCount = fetched.checkCount + 1
                fetched.status = if (success) 1 else 0
                fetched.lastModifyTimestamp = System.currentTimeMillis()
                // Purchase events are sent only for a verified order not yet tracked, and only
                // when markFirstSeen returns true for its id.
                if (success && !fetched.tracked) {
                    if (DbHelper.getInstance().markFirstSeen(fetched.orderId)) {
                        val userModel = UserCenter.currentLoginUser()
                        PurchaseEventLogger.logPurchase(
                            fetched.channelName,
                            fetched.productId,
                            fetched.productType,
                            StringUtils.parseFloatOrZero(fetched.price),
                            fetched.region,
                            userModel?.country
                        )
                        AdjustSdk.trackRevenue(
                            StringUtils.parseFloatOrZero(fetched.price).toDouble(),
                            fetched.region,
                            fetched.orderId
                        )
                        ConfigPreferences.getInstance()
                            .setString("last_pay_choice_channel", fetched.channelName)
                        AnalyticsTracker.trackPurchase(
                            fetched.orderId,
                            fetched.channelName,
                            fetched.productId,
                            fetched.productType,
                            fetched.region
                        )
                        // Setting tracked stops a later verification of the same order from
                        // sending the revenue events again.
                        fetched.tracked = true
                    }
                }
                DbHelper.getInstance().updateOrder(fetched)
            }
        }
    }

    /**
     * Only logs the consumed token. The !! throws if the helper passes a null result.
     */
    class ConsumeCallback : TokenCallback {
        override fun onTokenResult(billingResult: Outcome<String>?) {
            AppLog.Logger.log(TAG, "ConsumeToken:  " + billingResult!!.data)
        }
    }

    /**
     * A missing order is ignored, and a found one is handed to the remote web-order query.
     */
    class PendingOrderCallback : ResponseCallback<Order?> {
        override fun onResponse(data: Order?) {
            queryOrder(data)
        }

        fun queryOrder(order: Order?) {
            if (order == null) {
                return
            }
            RemoteApiCalls.queryWebPayOrder2(order.orderId, OrderStatusHandler(order))
        }
    }

    class OrderStatusHandler(private val order: Order) : ResponseCallback<QueryOrderStatus?> {
        override fun onResponse(data: QueryOrderStatus?) {
            handleOrderStatus(data)
        }

        fun handleOrderStatus(orderStatus: QueryOrderStatus?) {
            // A null reply, or one for a different order id, counts as a failed attempt. The count
            // and time are raised, so retryUnfinishedOrders waits two more minutes and gives up
            // after four checks.
            if (orderStatus == null || !TextUtils.equals(orderStatus.orderId, order.orderId)) {
                // retry
                order.checkCount = order.checkCount + 1
                order.lastModifyTimestamp = System.currentTimeMillis()
                DbHelper.getInstance().updateOrder(order)
                return
            }
            // The server status replaces the local one, and 1 is treated as paid, matching what
            // VerifyOrderCallback writes.
            order.status = orderStatus.status
            order.checkCount = order.checkCount + 1
            order.lastModifyTimestamp = System.currentTimeMillis()
            // Passes order.currency as the last logPurchase argument, where VerifyOrderCallback
            // passes the user's country.
            if (order.status == 1 && !order.tracked) {
                PurchaseEventLogger.logPurchase(
                    order.channelName,
                    order.productId,
                    order.productType,
                    StringUtils.parseFloatOrZero(order.price),
                    order.region,
                    order.currency
                )
                AdjustSdk.trackRevenue(StringUtils.parseFloatOrZero(order.price).toDouble(), order.region, order.orderId)
                ConfigPreferences.getInstance()
                    .setString("last_pay_choice_channel", order.channelName)
                AnalyticsTracker.trackPurchase(
                    order.orderId,
                    order.channelName,
                    order.productId,
                    order.productType,
                    order.region
                )
                order.tracked = true
            }
            // The row is saved and the countdown is stopped for any matching reply, whatever its
            // status.
            DbHelper.getInstance().updateOrder(order)
            //有购买行为之后，立即停止倒计时
            RewardCountdownManager.getInstance().stopCountDown()
        }
    }

    companion object {
        private const val TAG = "BillingRestore"
        /**
         * Created on first access, and creating it builds BillingHelper, sets its listeners and
         * registers on the event bus.
         */
        val instance: BillingRestore by lazy { BillingRestore() }
    }
}
