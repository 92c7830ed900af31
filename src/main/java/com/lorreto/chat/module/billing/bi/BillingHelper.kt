/*
 * Wraps a Play Billing client. It connects to the billing service, launches purchase and
 * subscription flows, queries SKU details, owned purchases and purchase history, and consumes
 * purchases. Each client response is turned into an Outcome for one of five optional listener
 * fields. startConnection sets serviceState to CONNECTING, and clientStateListener sets the final
 * state; on DISCONNECTED or ERROR it schedules reconnectRunnable on the main-thread handler until
 * retryCount runs out. Purchases from the client are kept only when their signature checks out
 * against encodeKey. Callers set listeners, call startConnection, query or buy once connected, and
 * call destroy at the end.
 */
package com.lorreto.chat.module.billing.bi

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.module.billing.bi.iab.SignatureVerifier
import com.lorreto.chat.module.billing.bi.iab.callback.InAppDetailsListener
import com.lorreto.chat.module.billing.bi.iab.callback.ProductDetailsListener
import com.lorreto.chat.module.billing.bi.iab.callback.PurchaseCallback
import com.lorreto.chat.module.billing.bi.iab.callback.SubsDetailsListener
import com.lorreto.chat.module.billing.bi.iab.callback.TokenCallback
import com.lorreto.chat.module.billing.bi.iab.model.Outcome
import com.lorreto.chat.module.billing.bi.iab.model.SkuType
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class BillingHelper (context: Context, private val encodeKey: String) {

    /**
     * Connection lifecycle read by startConnection and the reconnect check; only STOP,
     * DISCONNECTED and ERROR allow a new connection attempt, so UNAVAILABLE is final until destroy
     * sets STOP.
     */
    enum class ServiceState {
        STOP, CONNECTING, CONNECTED, DISCONNECTED, UNAVAILABLE, ERROR
    }

    /**
     * Runs reconnect attempts on the main thread, 3 seconds after a failed setup.
     */
    val handler = Handler(Looper.getMainLooper())
    val autoReconnect = true
    var serviceState: ServiceState = ServiceState.STOP
    /**
     * Set once by destroy; a setup result that arrives afterwards no longer schedules a reconnect.
     */
    val disposed = AtomicBoolean(false)
    /**
     * The number of times the reconnection is retried, if context is activity will be 1 or 5 otherwise
     */
    var retryCount = if (context is Activity) 1 else 5
    /**
     * The context is not stored, so this flag lets a successful setup restore the same retry
     * budget it started with.
     */
    val contextIsActivity = context is Activity

    var connectionListener: PurchaseCallback? = null
    var purchaseListener: ProductDetailsListener? = null
    var skuDetailsListener: InAppDetailsListener? = null
    var purchaseHistoryListener: SubsDetailsListener? = null
    var consumeListener: TokenCallback? = null

    /**
     * Start a single purchase flow
     *
     * @param context context
     * @param skuDetails item to purchase
     */
    fun launchPurchaseFlow(context: Context, skuDetails: SkuDetails) {
        // Throws IllegalArgumentException for a non-Activity context before any billing call is
        // made.
        requireActivity(context, "invalid context to purchase sku.")
        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(UserCenter.currentUserId()).build()
        // Only the result of opening the flow is reported here; the final purchase result reaches
        // the same purchaseListener later through purchasesUpdatedListener.
        val responseCode = billingClient?.launchBillingFlow(context as Activity, billingFlowParams)!!.responseCode
        purchaseListener?.onDetailsResult(Outcome(responseCode))
    }

    /**
     * Start a subscription purchase flow
     *
     * @param context context
     * @param skuDetails subscription sku
     */
    fun launchSubscriptionFlow(context: Context, skuDetails: SkuDetails) {
        // Same steps as launchPurchaseFlow; the SKU type travels inside skuDetails.
        requireActivity(context, "invalid context to subscribe sku.")
        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(UserCenter.currentUserId()).build()
        val responseCode = billingClient?.launchBillingFlow(context as Activity, billingFlowParams)!!.responseCode
        purchaseListener?.onDetailsResult(Outcome(responseCode))
    }

    private fun requireActivity(activity: Context, msg: String) {
        if(activity !is Activity) {
            throw IllegalArgumentException(msg)
        }
    }

    fun queryPurchaseHistory(skuType: String?) {
        val isReady = this.billingClient?.isReady != false
        // When the client is not ready, the response handler is called at once with
        // SERVICE_DISCONNECTED and a null list, so purchaseHistoryListener gets an empty map with
        // that code.
        if (isReady) this.billingClient?.queryPurchaseHistoryAsync(skuType!!, purchaseHistoryResponseListener) else purchaseHistoryResponseListener.onPurchaseHistoryResponse(
                BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                        .build(),
                null
        )
    }

    /**
     * Start a connection with GooglePlay billing service
     */
    fun startConnection() {
        // Calls made while CONNECTING, CONNECTED or UNAVAILABLE are ignored, so repeated calls do
        // not stack up connection attempts.
        if (serviceState == ServiceState.STOP || serviceState == ServiceState.DISCONNECTED || serviceState == ServiceState.ERROR) {
            serviceState = ServiceState.CONNECTING
            billingClient?.startConnection(clientStateListener)
        }
    }

    /**
     * Check if billing client has response
     *
     * @return true if is ready, false otherwise
     */
    val isBillingClientReady: Boolean
        get() = billingClient?.isReady ?: false

    /**
     * Check if billng client is connected
     *
     * @return true if is connected, false otherwise
     */
    val isConnected: Boolean
        get() = serviceState == ServiceState.CONNECTED

    /**
     * Clients must call queryPurchases() to verify that the purchase has been completed successfully.
     *
     * @return a map of the pair &lt;sku, purchase&gt;
     */
    fun queryPurchases(skuType: String): Map<String, Purchase> {
        // Synchronous lookup of owned purchases; unverified ones are dropped, and a null client or
        // list gives an empty map.
        return verifyPurchases(billingClient?.queryPurchases(skuType)?.getPurchasesList())
    }

    /**
     * Gets the details of all products available to purchase/subscribe.
     *
     * @param skuList the list of skus
     * @param skuType one of inapp or subs type
     *
     * @see SkuType
     */
    fun querySkuDetails(skuList: List<String>, skuType: SkuType) {
        // Routes the result through skuDetailsResponseListener, which keys the details by SKU for
        // skuDetailsListener.
        querySkuDetails(skuList, skuType, skuDetailsResponseListener)
    }

    /**
     * Gets the details of all products available to purchase/subscribe.
     *
     * @param skuList the list of skus
     * @param skuType one of inapp or subs type
     * @param skuDetailsResponseListener skuDetailsResponseListener
     *
     * @see SkuType
     */
    fun querySkuDetails(
        skuList: List<String>,
        skuType: SkuType,
        skuDetailsResponseListener: SkuDetailsResponseListener
    ) {
        try {
            // An empty list makes no request, and the listener is never called.
            if (skuList.isNotEmpty()) {
                val skuDetailsParams = SkuDetailsParams
                        .newBuilder()
                        .setSkusList(skuList)
                        .setType(skuType.key)
                        .build()
                billingClient?.querySkuDetailsAsync(skuDetailsParams, skuDetailsResponseListener)
            }
        } catch (ignored: Exception) {
            // Any exception while building or sending the request is reported as ERROR with a null
            // list, so the caller still gets exactly one answer.
            skuDetailsResponseListener.onSkuDetailsResponse(
                    BillingResult.newBuilder()
                            .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                            .build(),
                    null
            )
        }
    }

    /**
     * Call this method once you've delivered the content
     */
    fun consumePurchase(purchase: Purchase?) {
        // Passing null is a programming error and throws IllegalArgumentException instead of being
        // reported to consumeListener.
        if (purchase == null) {
            throw IllegalArgumentException("purchase is null, cannot consume.")
        }
        val purchaseToken = purchase.purchaseToken
        if (TextUtils.isEmpty(purchaseToken)) {
            // An empty token is reported to consumeListener as DEVELOPER_ERROR without contacting
            // the billing service.
            consumeListener?.onTokenResult(Outcome(purchaseToken, BillingClient.BillingResponseCode.DEVELOPER_ERROR))
        } else {
            val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient?.consumeAsync(consumeParams, consumeResponseListener)
        }
    }

    private val clientStateListener: BillingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            val result = Outcome<Any>(billingResult.responseCode)
            // connectionListener hears every setup result, including failures that will be
            // retried.
            connectionListener?.onResult(result)
            when (result.code) {
                BillingClient.BillingResponseCode.OK -> {
                    serviceState = ServiceState.CONNECTED
                    // A success restores the full retry budget, so a later disconnect gets fresh
                    // retries.
                    retryCount = if (contextIsActivity) 1 else 5
                }
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> serviceState = ServiceState.DISCONNECTED
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> serviceState = ServiceState.UNAVAILABLE
                else -> serviceState = ServiceState.ERROR
            }

            // With a non-Activity context, retryCount starts at 5. Each failure schedules a retry,
            // and each retry decrements first, so retries run at 4, 3, 2, 1 and 0. The failure
            // after the last retry sees 0 and stops. That gives five retries, or one with an
            // Activity context. BILLING_UNAVAILABLE never retries.
            if (autoReconnect && !disposed.get() && retryCount > 0 && (serviceState == ServiceState.DISCONNECTED || serviceState == ServiceState.ERROR)) {
                // Removing first keeps at most one pending reconnect.
                handler.removeCallbacks(reconnectRunnable)
                handler.postDelayed(reconnectRunnable, TimeUnit.SECONDS.toMillis(3))
            }
        }

        override fun onBillingServiceDisconnected() {
            // Only notifies connectionListener; serviceState is left as it was.
            connectionListener?.onStart()
        }
    }

    /**
     * The decrement happens before the attempt, which is what makes retryCount the number of
     * remaining retries.
     */
    private val reconnectRunnable = Runnable {
        retryCount--
        startConnection()
    }

    /**
     * Receives the final result of launched flows; only purchases that pass verifyPurchases reach
     * purchaseListener.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        purchaseListener?.onDetailsResult(
            Outcome(
                verifyPurchases(list),
                billingResult.responseCode
            )
        )
    }

    private val skuDetailsResponseListener: SkuDetailsResponseListener =
            SkuDetailsResponseListener { billingResult, skuDetailsList ->
                val skus = HashMap<String, SkuDetails>()
                if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                    for (skuDetails in skuDetailsList) {
                        skus[skuDetails.sku] = skuDetails
                    }
                }
                // A null or empty list still reports an empty map with the response code.
                skuDetailsListener?.onDetailsResult(Outcome(skus, billingResult.responseCode))
            }

    private val purchaseHistoryResponseListener: PurchaseHistoryResponseListener =
        PurchaseHistoryResponseListener { billingResult, purchaseHistoryList ->
            val records = HashMap<String, PurchaseHistoryRecord>()
            // Records are keyed by their first SKU, so a later record with the same first SKU
            // replaces an earlier one.
            purchaseHistoryList?.takeUnless { it.isEmpty() }?.onEach { records[it.skus[0]] = it }
            purchaseHistoryListener?.onDetailsResult(Outcome(records, billingResult.responseCode))
        }

    private val consumeResponseListener = ConsumeResponseListener { billingResult, purchaseToken ->
        consumeListener?.onTokenResult(Outcome(purchaseToken, billingResult.responseCode))
    }

    /**
     * Declared after the listeners on purpose: Kotlin runs property initializers in declaration
     * order, so purchasesUpdatedListener must already be set when it is passed to setListener
     * here. Its application context is used, so no Activity is held.
     */
    private val billingClient: BillingClient? = BillingClient.newBuilder(context.applicationContext
            ?: throw IllegalArgumentException("Please provide a valid Context.")
    )
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

    /**
     * Builds the SKU to Purchase map used by queryPurchases and purchasesUpdatedListener.
     */
    private fun verifyPurchases(list: List<Purchase>?): Map<String, Purchase> {
        val purchases = HashMap<String, Purchase>()
        if (!list.isNullOrEmpty()) {
            for (purchase in list) {
                val originalJson = purchase.originalJson
                val signature = purchase.signature
                // A purchase whose signature fails against encodeKey is silently left out of the
                // result.
                if (SignatureVerifier.verify(encodeKey, originalJson, signature)) {
                    // Only the first SKU is used as the key; a purchase with several SKUs is
                    // stored once, and a duplicate key keeps the last purchase.
                    purchases[purchase.skus[0]] = purchase
                }
            }
        }
        return purchases
    }

    /**
     * Dispose of current billing object
     * This method also disconnect service if is currently running
     */
    fun destroy() {
        // Set before the other steps so that a setup callback arriving during teardown does not
        // schedule a new reconnect.
        disposed.set(true)
        handler.removeCallbacks(reconnectRunnable)
        billingClient?.endConnection()
        serviceState = ServiceState.STOP
        // Clearing the listeners means late client callbacks reach no caller.
        connectionListener = null
        consumeListener = null
        purchaseListener = null
        skuDetailsListener = null
        purchaseHistoryListener = null
    }

}
