/*
 * Turns a deep link Intent's action string into one native step taken from the home activity:
 * launching an activity, showing a fragment or dialog, calling an SDK, or ending the process.
 * handleDeepLink returns true once it handles a known action and false for a null Intent, a
 * missing action or an unknown action. Two actions run later: message_chat posts openMessageChat
 * to the main looper after a delay, and direct_recharge watches the billing view model's SKU list
 * and passes each update to purchaseProductWhenLoaded. All of these steps share the home activity
 * and one set of tracking params.
 */
package com.lorreto.chat.module.deeplink

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.easy.tracker.core.TrackParams
import com.lorreto.chat.activity.PitpatConversationActivity
import com.lorreto.chat.activity.PitpatHomeActivity
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.activity.PitpatLoginActivity
import com.lorreto.chat.app.sdks.AiHelpSdk
import com.lorreto.chat.app.sdks.AppUpdateSdk
import com.lorreto.chat.app.sdks.TIMSdk
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.module.billing.BillingViewModel
import com.lorreto.chat.module.billing.bi.SkuItem
import com.lorreto.chat.module.billing.coin.CoinStoreFragment
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.user.account.AccountLoginFragment
import com.lorreto.chat.module.detail.DetailFragment
import com.lorreto.chat.module.discover.BrowseFragment
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.module.search.SearchFragment
import com.lorreto.chat.module.ui.dialog.FirstRewardDialog
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.UiUtils
import kotlin.system.exitProcess

/**
 * deep link 路由分发：把 Intent 中的 deep link 动作映射为原生 Activity / Fragment 跳转。
 */
class DeepLinkRouter(
    private val mHomeActivity: PitpatHomeActivity,
    private val billingViewModel: BillingViewModel? = null
) {

    /**
     * Posts delayed work onto the main thread; only the message_chat action uses it.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    /**
     * Built on first use and then shared by every launch that takes tracking params, so each of
     * them is tagged with cur_page AppDeepLinkRouter.
     */
    private val trackParams: TrackParams by lazy {
        TrackParams().apply { set("cur_page", "AppDeepLinkRouter") }
    }

    /** 根据 Intent 中的 deep link action 执行对应跳转；未识别的 action 返回 false。 */
    fun handleDeepLink(intent: Intent?): Boolean {
        // A null Intent, or an Intent with no action, gives false before any action is matched.
        intent ?: return false
        val action = intent.action ?: return false
        when (action) {
            "lorreto.deep_link.action.check_update" -> {
                AppUpdateSdk.startFlexibleUpdate(mHomeActivity)
                return true
            }

            "lorreto.deep_link.action.auto_call" -> {
                // The caller id extra may be absent; it is passed on as null with no check, as in
                // the other call actions.
                val callerId = intent.getStringExtra(DeepLinkExtras.KEY_CALLER_ID)
                PitpatLiveActivity.autoCall(mHomeActivity, callerId)
                return true
            }

            "lorreto.deep_link.action.close_app" -> {
                // exitProcess never returns, so this branch needs no return true; the process ends
                // with status 0.
                exitProcess(0)
            }

            "lorreto.deep_link.action.customer_service" -> {
                // Progress shows before the help SDK init starts and is hidden only inside its
                // callback, so updateUserInfo always runs after init has responded.
                mHomeActivity.showProgress(false)
                val userName = UserCenter.currentLoginUser()?.userName
                AiHelpSdk.getInstance().init(mHomeActivity, UserCenter.obtain().pushToken, userName, object : ResponseCallback<Any> {
                    override fun onResponse(response: Any?) {
                        mHomeActivity.hideProgress()
                        AiHelpSdk.getInstance().updateUserInfo()
                    }
                })
                return true
            }

            "lorreto.deep_link.action.receive_call" -> {
                val callerId = intent.getStringExtra(DeepLinkExtras.KEY_CALLER_ID)
                PitpatLiveActivity.answerCall(mHomeActivity, callerId)
                return true
            }

            "lorreto.deep_link.action.direct_recharge" -> {
                mHomeActivity.showProgress(false)
                val productId = intent.getStringExtra(DeepLinkExtras.KEY_PRODUCT_ID)
                // With no billing view model, nothing is observed, but the action is still
                // reported as handled.
                val vm = billingViewModel
                if (vm != null) {
                    // LiveData sends its current value at once and then every later update, so the
                    // purchase is retried on each update until purchaseProductWhenLoaded finds
                    // billing connected and removes the observer.
                    vm.refresh(false)
                    vm.skuItems.observe(mHomeActivity) { skuItems ->
                        purchaseProductWhenLoaded(vm, this, productId, skuItems)
                    }
                }
                return true
            }

            "lorreto.deep_link.action.browser" -> {
                val url = intent.getStringExtra(DeepLinkExtras.KEY_URL)
                val title = intent.getStringExtra(DeepLinkExtras.KEY_TITLE)
                // The host activity gets 14 together with BrowseFragment arguments; search uses 11
                // and anchor detail uses 5 in the same way.
                PitpatHostActivity.launch(mHomeActivity, 14,
                    BrowseFragment.createArguments(url, title), trackParams)
                return true
            }

            "lorreto.deep_link.action.open_third_part" -> {
                val uri = intent.getStringExtra(DeepLinkExtras.KEY_URI)
                // Unlike the browser action, the raw uri extra goes to UiUtils.openUrl and no
                // in-app host screen is used.
                UiUtils.openUrl(mHomeActivity, uri)
                return true
            }

            "lorreto.deep_link.action.login" -> {
                PitpatLoginActivity.launch(mHomeActivity, null,
                    AccountLoginFragment.createArgs("AppDeepLinkRouter"))
                return true
            }

            "lorreto.deep_link.action.logout" -> {
                // The session is cleared first, and then the same login launch as the login action
                // follows.
                UserCenter.obtain().onUserLogout()
                PitpatLoginActivity.launch(mHomeActivity, null,
                    AccountLoginFragment.createArgs("AppDeepLinkRouter"))
                return true
            }

            "lorreto.deep_link.action.make_call" -> {
                val callerId = intent.getStringExtra(DeepLinkExtras.KEY_CALLER_ID)
                PitpatLiveActivity.makeCall(mHomeActivity, callerId, trackParams)
                return true
            }

            "lorreto.deep_link.action.message_chat" -> {
                // The wait is 50 ms if IM is already logged in, otherwise 2000 ms; openMessageChat
                // checks again when it runs, so if IM is still logged out then, nothing opens.
                mainHandler.postDelayed({ openMessageChat(intent, this) },
                    if (TIMSdk.isLoggedIn()) 50L else 2000L)
                return true
            }

            // A transfer link signs its account in on a logged-out start (the splash screen reads
            // it); a logged-in user is only brought home.
            "lorreto.deep_link.action.open_app", "lorreto.deep_link.action.transfer" -> return true

            "lorreto.deep_link.action.receive_mock" -> {
                val callerId = intent.getStringExtra(DeepLinkExtras.KEY_CALLER_ID)
                val url = intent.getStringExtra(DeepLinkExtras.KEY_URL)
                val mute = intent.getStringExtra(DeepLinkExtras.KEY_MUTE)
                // Mute is on only when the extra is exactly "1"; null or any other text means
                // unmuted.
                PitpatLiveActivity.mockCall(mHomeActivity, callerId, url, "1" == mute, trackParams)
                return true
            }

            "lorreto.deep_link.action.recharge" -> {
                val productId = intent.getStringExtra(DeepLinkExtras.KEY_PRODUCT_ID)
                // Unlike direct_recharge, this only opens the coin store with the product id, and
                // no purchase starts here.
                CoinStoreFragment.createWithProductId("", trackParams, productId)
                    .show(mHomeActivity.supportFragmentManager)
                return true
            }

            "lorreto.deep_link.action.first_recharge" -> {
                // A running reward countdown takes priority: its countdown is shown instead of the
                // plain coin store.
                if (RewardCountdownManager.getInstance().isCountingDown) {
                    RewardCountdownManager.getInstance().showCountDown(mHomeActivity, trackParams)
                } else {
                    CoinStoreFragment.newInstance("", trackParams).show(mHomeActivity.supportFragmentManager)
                }
                return true
            }

            "lorreto.deep_link.action.reward" -> {
                val count = intent.getStringExtra(DeepLinkExtras.KEY_COUNT)
                // A missing or non-numeric count becomes null through toLongOrNull; for example
                // "30" gives 30 and "12a" gives null.
                FirstRewardDialog.showForUser(count?.toLongOrNull(), mHomeActivity)
                return true
            }

            "lorreto.deep_link.action.search" -> {
                val key = intent.getStringExtra(DeepLinkExtras.KEY_KEY)
                PitpatHostActivity.launch(mHomeActivity, 11,
                    SearchFragment.createArguments(key), trackParams)
                return true
            }

            "lorreto.deep_link.action.share" -> {
                val title = intent.getStringExtra(DeepLinkExtras.KEY_TITLE)
                val content = intent.getStringExtra(DeepLinkExtras.KEY_CONTENT)
                ChatUtils.shareText(mHomeActivity, title, content, null)
                return true
            }

            "lorreto.deep_link.action.subscription" -> {
                PitpatVipSubActivity.launch(mHomeActivity, null, trackParams)
                return true
            }

            "lorreto.deep_link.action.view_anchor_detail" -> {
                val id = intent.getStringExtra(DeepLinkExtras.KEY_ID)
                PitpatHostActivity.launch(mHomeActivity, 5,
                    DetailFragment.createArguments(id), trackParams)
                return true
            }

            "lorreto.deep_link.action.view_discover" -> {
                // page 参数被读取，但当前未使用
                intent.getStringExtra(DeepLinkExtras.KEY_PAGE)
                // The action is still reported as handled, though no screen changes.
                return true
            }

            "lorreto.deep_link.action.view_messages" -> {
                mHomeActivity.selectMessageTab(false)
                return true
            }
        }
        // Any other action string falls through to false.
        return false
    }

    /** 打开会话页；仅在 IM 已登录时执行。 */
    private fun openMessageChat(intent: Intent, router: DeepLinkRouter) {
        // IM login is checked again here because the state may have changed during the delay since
        // posting.
        if (TIMSdk.isLoggedIn()) {
            val targetId = intent.getStringExtra(DeepLinkExtras.KEY_TARGET_ID)
            val title = intent.getStringExtra(DeepLinkExtras.KEY_TITLE)
            val greet = intent.getStringExtra(DeepLinkExtras.KEY_GREET)
            // Target, title and greeting go into one conversation uri; any of them may be null
            // here.
            val uri = PitpatConversationActivity.buildUri(targetId, title, greet)
            PitpatConversationActivity.launch(router.mHomeActivity, uri)
        }
    }

    /** 商品列表加载且计费服务已连接后执行直充。 */
    private fun purchaseProductWhenLoaded(vm: BillingViewModel, router: DeepLinkRouter,
                                          productId: String?, skuItems: MutableList<SkuItem>?) {
        val billing = vm.billingManager
        val helper = billing?.billingHelper
        // Returns early while the billing manager, its helper or the connection is missing,
        // leaving the progress and the observer in place so a later SKU update tries again.
        if (helper == null || !helper.isConnected) return
        router.mHomeActivity.hideProgress()
        // This drops every observer the home activity holds on skuItems, not only this one, so the
        // purchase is attempted at most once.
        vm.skuItems.removeObservers(router.mHomeActivity)
        // Matching is by exact productId; a null productId matches only an item whose productId is
        // null, and if nothing matches the step ends silently with progress already hidden.
        val matched = skuItems?.firstOrNull { it.productId == productId }
        if (matched != null) {
            vm.startPurchase(router.mHomeActivity, matched, router.trackParams)
        }
    }
}
