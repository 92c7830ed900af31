/*
 * Runs a web checkout for one order and settles it by asking the server rather than trusting the
 * page. onCreate reads the order bundle, shows a toolbar with the channel name and adds
 * PaymentWebFragment. Page callbacks, the close icon and the back key all lead to showCloseButton,
 * which shows a spinner and schedules a server check 500 ms later. The first server answer
 * broadcasts the result through RechargeBroadcaster, records the order in the local database and
 * closes the screen. The responded flag keeps later answers from repeating this.
 */
package com.lorreto.chat.module.billing.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lorreto.chat.R
import com.lorreto.chat.app.sdks.AdjustSdk
import com.lorreto.chat.app.sdks.PurchaseEventLogger
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.local.db.DbHelper
import com.lorreto.chat.data.local.db.Order
import com.lorreto.chat.data.model.billing.UserPayStatus
import com.lorreto.chat.databinding.ProgressBinding
import com.lorreto.chat.module.analysis.AnalyticsTracker
import com.lorreto.chat.module.billing.bi.RechargeBroadcaster
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.StringUtils
import com.lorreto.chat.util.UiUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable

class WebPaymentActivity : AppCompatActivity(), PaymentCallback {

    companion object Launcher {
        fun start(context: Context?, orderBundle: Bundle?) {
            // Only the web_url key is checked here. readArguments also needs a non-empty order_id,
            // or the screen closes right after opening.
            if (orderBundle == null || !orderBundle.containsKey("web_url")) {
                throw RuntimeException("invalid order url, please set up url through Intents.EXTRA_URL")
            }

            val intent = Intent(context, WebPaymentActivity::class.java)
            intent.putExtra("bundle_info", orderBundle)
            context?.startActivity(intent)
        }
    }

    private var webUrl: String? = null
    private var orderId: String? = null
    /**
     * Set on the first verification response, so the result broadcast, order update and account
     * update happen once.
     */
    private var responded = false
    private lateinit var binding: ProgressBinding
    /**
     * JavaScript callbacks arrive off the main thread and are posted to this handler before they
     * touch views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var bundleInfo: Bundle? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (readArguments()) {
            binding = DataBindingUtil.setContentView(this, R.layout.ab)
            binding.run {
                val state = progressState
                UiUtils.applyStatusBarPadding(state.root)
                state.textView2.text = bundleInfo?.getString("channel_name", "")
                state.imageView.visibility = View.INVISIBLE
                state.iconView.setOnClickListener(this@WebPaymentActivity::onCloseClicked)
            }

            supportFragmentManager.beginTransaction().run {
                // The host is also a PaymentCallback, so the fragment's onAttach check assigns
                // this same activity again.
                val webFragment = PaymentWebFragment.newInstance(webUrl, true, this@WebPaymentActivity)
                add(R.id.ls, webFragment, "WebPaymentActivity")
                commit()
            }
        } else {
            finish()
        }
    }

    /**
     * Back does not leave the screen. It starts a payment check instead, and the screen closes
     * once the server answers.
     */
    override fun onBackPressed() {
        showCloseButton()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels pending verification requests and drops any queued delayed check.
        disposables.dispose()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The page's result value is ignored; the order's outcome comes from the server check that
     * showCloseButton schedules.
     */
    override fun onPaymentResult(result: Boolean) {
        mainHandler.post { onResultPostedOnMain(this) }
    }

    override fun onPaymentFinished() {
        mainHandler.post { onFinishPostedOnMain(this) }
    }

    private fun readArguments(): Boolean {
        bundleInfo = intent?.getBundleExtra("bundle_info")
        bundleInfo?.run {
            webUrl = getString("web_url", "")
            orderId = getString("order_id", "")
        }
        // Both values default to an empty string, so a missing bundle or key makes this false.
        return !TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(orderId)
    }

    private fun setResultAndFinish(payResult: String, errorMsg: String) {
        // The result is written into the launch bundle itself, so broadcast receivers get the
        // order fields plus pay_result and error_msg.
        bundleInfo?.putString("pay_result", payResult)
        bundleInfo?.putString("error_msg", errorMsg)
        RechargeBroadcaster.sendRechargeResult(bundleInfo)

        finish()
    }

    private fun showCloseButton() {
        binding.progressBar.visibility = View.VISIBLE
        // Removing before posting debounces repeated taps and callbacks: several triggers within
        // 500 ms lead to one check.
        mainHandler.removeCallbacks(verifyTask)
        mainHandler.postDelayed(verifyTask, 500L)
    }

    private val verifyTask = Runnable {
        verifyPayment(this)
    }

    private fun updateOrder(orderId: String, success: Boolean) {
        DbHelper.getInstance().getOrder(orderId, object : ResponseCallback<Order?> {
            override fun onResponse(result: Order?) {
                var order = result
                // An order missing from the database is rebuilt from the launch bundle and saved
                // before it is updated.
                if (order == null) {
                    order = ChatUtils.createRecordFromBundle(bundleInfo)
                    DbHelper.getInstance().createOrder(order)
                }
                order!!.checkCount++
                order.status = if (success) 1 else 0
                order.lastModifyTimestamp = System.currentTimeMillis()
                // The tracked flag is saved with the order, so purchase and revenue events fire at
                // most once per order, even across repeated checks.
                if (success && !order.tracked) {
                    PurchaseEventLogger.logPurchase(
                        order.channelName,
                        order.productId,
                        order.productType,
                        StringUtils.parseFloatOrZero(order.price),
                        order.region,
                        UserCenter.currentLoginUser()?.country
                    )
                    AdjustSdk.trackRevenue(StringUtils.parseFloatOrZero(order.price).toDouble(), order.region, order.orderId)
                    ConfigPreferences.getInstance().setString("last_pay_choice_channel", order.channelName)
                    AnalyticsTracker.trackPurchase(
                        order.orderId,
                        order.channelName,
                        order.productId,
                        order.productType,
                        order.region
                    )
                    order.tracked = true
                }

                DbHelper.getInstance().updateOrder(order)
            }
        })
    }

    private fun verifyPayment(activity: WebPaymentActivity) {
        disposables.add(RemoteApiCalls.verifyWebPayOrder(activity.orderId, object : ResponseCallback<UserPayStatus> {

            override fun onResponse(result: UserPayStatus?) {
                val payVerifyResponse = result as UserPayStatus
                // Only the first response acts; any later response is ignored.
                if (!activity.responded) {
                    activity.responded = true

                    if (payVerifyResponse.payStatus) {
                        activity.setResultAndFinish("success", "success")
                        activity.updateOrder(activity.orderId!!, true)
                        UserCenter.obtain().setUserAccount(payVerifyResponse.userAccount)
                    } else {
                        activity.setResultAndFinish("failed", "not pay")
                        activity.updateOrder(activity.orderId!!, false)
                    }

                    activity.finish()
                }
            }

        }))
    }

    private fun onCloseClicked(view: View) {
        showCloseButton()
    }

    private fun onResultPostedOnMain(obj: WebPaymentActivity) {
        obj.showCloseButton()
    }

    private fun onFinishPostedOnMain(obj: WebPaymentActivity) {
        obj.showCloseButton()
    }
}
