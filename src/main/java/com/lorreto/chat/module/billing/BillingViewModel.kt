/*
 * Runs a purchase flow for a screen and reports each outcome through purchaseResult. A subclass
 * calls initBilling to build a BillingPresenter for an activity, then refresh to start billing,
 * then startPurchase when the user picks an item. The picked item waits in selectedItem until a
 * result comes back, either from the recharge broadcast receiver (labelled WebPay) or from
 * onPurchaseVerified (labelled googleplay). Both paths clear selectedItem. The receiver is
 * registered at construction and unregistered in onCleared, where the presenter is also released.
 */
package com.lorreto.chat.module.billing

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.Purchase
import com.easy.tracker.core.TrackParams
import com.easy.tracker.util.EventTracker
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.model.billing.iab.IABVerifyResponse
import com.lorreto.chat.module.billing.bi.BillingHelper
import com.lorreto.chat.module.billing.bi.BillingListener
import com.lorreto.chat.module.billing.bi.BillingPresenter
import com.lorreto.chat.module.billing.bi.RechargeBroadcaster
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.bi.iab.model.Outcome
import com.lorreto.chat.module.billing.bi.iab.model.SkuType
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.util.UiUtils

abstract class BillingViewModel : ViewModel(), BillingListener {
    private var activity: Activity? = null

    var billingManager: BillingPresenter? = null
        private set

    val purchaseResult = MutableLiveData<PurchaseResult>()
    val skuItems = MutableLiveData<MutableList<SkuItem>?>()
    val processing = MutableLiveData<Boolean?>()

    var selectedItem: SkuItem? = null

    /**
     * Reports a result only when RechargeBroadcaster matches the intent to the presenter's
     * selected channel type.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (RechargeBroadcaster.isRechargeFromSource(
                    intent,
                    billingManager?.thirdPartyPayment?.selectedChannelType
                )
            ) {
                if (RechargeBroadcaster.isRechargeSuccess(intent)) {
                    RewardCountdownManager.getInstance().stopCountDown()
                    purchaseResult.setValue(PurchaseResult(true, "WebPay"))
                } else {
                    purchaseResult.setValue(PurchaseResult(false, "WebPay"))
                }
            }
            // This runs for every broadcast, matched or not, so an unrelated broadcast also drops
            // the pending item before any Google Play verification arrives.
            selectedItem = null
        }
    }

    /**
     * Registration happens before initBilling, so an early broadcast is checked against a null
     * channel type.
     */
    init {
        RechargeBroadcaster.registerReceiver(receiver)
    }

    /**
     * Must run before refresh or startPurchase. Until it does, billingManager is null, so refresh
     * starts nothing and startPurchase falls through to the closeable dialog.
     */
    fun initBilling(
        activity: Activity,
        fragmentManager: FragmentManager?,
        selectedChannelType: String?
    ) {
        this.activity = activity
        val bm = BillingPresenter(activity, this)
        bm.thirdPartyPayment.setFragmentManager(fragmentManager)
        bm.thirdPartyPayment.selectedChannelType = selectedChannelType
        billingManager = bm
    }

    fun refresh(showLoading: Boolean) {
        if (!UiUtils.isActivityAlive(activity)) {
            return
        }

        billingManager?.startBilling()
        // Set after startBilling, so the loading flag follows the caller's choice rather than the
        // connection state.
        processing.setValue(showLoading)
    }

    override fun onPurchaseVerified(
        response: IABVerifyResponse?,
        hasMore: Boolean,
        source: SkuType?,
        purchase: Purchase?
    ) {
        // A result is posted only for the last verified purchase whose first sku equals the
        // selected product. For example, with "coins_100" selected, a purchase with skus
        // ["coins_100"] and a successful response posts success.
        if (!hasMore && selectedItem?.productId == purchase?.skus?.get(0)) {
            if (response != null && response.isSuccess) {
                purchaseResult.setValue(PurchaseResult(true, "googleplay"))
            } else {
                // Failed to verify.
                RewardCountdownManager.getInstance().stopCountDown()
                purchaseResult.setValue(PurchaseResult(false, "googleplay"))
            }
        }
        // Cleared even when nothing matched, including when hasMore is true.
        selectedItem = null
    }

    fun startPurchase(
        purchaseActivity: FragmentActivity?,
        skuItem: SkuItem?,
        eventParams: TrackParams?
    ) {
        // This guard also covers the non-null assertion on purchaseActivity used for third-party
        // payment.
        if (!UiUtils.isActivityAlive(purchaseActivity) || skuItem == null) {
            return
        }

        if (eventParams != null) {
            eventParams.set("product_id", skuItem.productId)
            EventTracker.track(purchaseActivity, "click_product", eventParams)
        }

        selectedItem = skuItem
        // Third-party payment chooses its channel first: Google Play is connected only when it
        // leads the channels (startBilling), so the web channels must not wait for it.
        if (UserCenter.obtain().currentMainInfo.isThirdPartyPayment) {
            billingManager?.purchase(purchaseActivity!!, skuItem)
            return
        }
        // CONNECTING only shows progress. DISCONNECTED shows progress and reconnects. Neither
        // starts the purchase here. Any other state, including a null presenter or helper, shows
        // the dialog.
        when (billingManager?.billingHelper?.serviceState) {
            BillingHelper.ServiceState.CONNECTING -> processing.value = true
            BillingHelper.ServiceState.CONNECTED -> billingManager?.startPurchase(purchaseActivity, skuItem)

            BillingHelper.ServiceState.DISCONNECTED -> {
                processing.value = true
                billingManager?.startBilling()
            }

            else -> {
                onSkuItemUpdated(skuItem)
            }
        }
    }

    /**
     * The item is ignored; the dialog opens on the activity stored by initBilling.
     */
    override fun onSkuItemUpdated(skuItem: SkuItem) {
        UiUtils.showCloseableDialog(activity)
    }

    override fun onCleared() {
        super.onCleared()
        activity = null
        billingManager?.release()
        selectedItem = null
        // Unregistering stops broadcasts from reaching a cleared model whose presenter is already
        // released.
        RechargeBroadcaster.unregisterReceiver(receiver)
    }

    /**
     * These callbacks are left empty so subclasses override only the ones they need.
     */
    override fun onPurchasesLoaded(billingResult: Outcome<Map<String, Purchase>>) {
    }

    override fun onRestoreStateChanged(hasRestored: Boolean) {
    }

    override fun onPurchaseFailed(billingResult: Outcome<*>?) {
    }

    override fun onConsumeResult(billingResult: Outcome<String>) {
    }

    override fun onConnectionChanged(isConnected: Boolean) {
    }
}
