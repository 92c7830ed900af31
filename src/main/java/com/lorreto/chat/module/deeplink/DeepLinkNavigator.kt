/*
 * Turns a lorreto deep-link string into an in-app action on behalf of one PitpatBaseActivity.
 * handleUri parses the string and switches on scheme plus authority, matched against
 * DeepLinkManager's URI_ constants. The matching branch reads its query parameters and launches a
 * screen, dialog, SDK flow or call. handleUri returns false for null or unknown links. The
 * direct-recharge branch is asynchronous: it observes the billing view model's SKU list, with the
 * activity as lifecycle owner, and completes in onSkuListLoaded once the billing helper reports a
 * connection.
 */
package com.lorreto.chat.module.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.easy.tracker.core.TrackParams
import com.lorreto.chat.activity.PitpatBaseActivity
import com.lorreto.chat.activity.PitpatConversationActivity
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
import com.lorreto.chat.module.detail.DetailFragment
import com.lorreto.chat.module.discover.BrowseFragment
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.module.search.SearchFragment
import com.lorreto.chat.module.ui.dialog.FirstRewardDialog
import com.lorreto.chat.module.user.account.AccountLoginFragment
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.UiUtils
import kotlin.system.exitProcess

/**
 * source is forwarded only into the login screen arguments. billing is used only by the
 * direct-recharge branch and may be null, in which case that branch starts no purchase.
 */
class DeepLinkNavigator(private val baseActivity: PitpatBaseActivity, private val source: String, private val billing: BillingViewModel?) {

    private var handler = Handler(Looper.getMainLooper())

    /**
     * Returns true whenever a branch matched, even if that branch then opened nothing; trackParams
     * is forwarded unchanged to the branches that accept it.
     */
    fun handleUri(uri: String?, trackParams: TrackParams?): Boolean {
        uri ?: return false
        val data = Uri.parse(uri)
        when ("${data.scheme}://${data.authority}") {
            DeepLinkManager.URI_CHECK_FOR_UPDATE -> {
                AppUpdateSdk.startFlexibleUpdate(baseActivity)
                return true
            }

            DeepLinkManager.URI_SHARE -> {
                // Both parameters are null when absent and are passed on unchanged.
                val path = data.getQueryParameter("title")
                val value = data.getQueryParameter("content")
                ChatUtils.shareText(baseActivity, path, value, null)
                return true
            }

            DeepLinkManager.URI_OPEN_APP -> {
                // do nothing
                return true
            }

            DeepLinkManager.URI_LOGOUT -> {
                // The session is cleared before the login screen opens, whereas the login branch
                // below launches the same screen without clearing anything.
                UserCenter.obtain().onUserLogout()
                PitpatLoginActivity.launch(baseActivity, null, AccountLoginFragment.createArgs(source))
                return true
            }

            DeepLinkManager.URI_LOGIN -> {
                PitpatLoginActivity.launch(baseActivity, null, AccountLoginFragment.createArgs(source))
                return true
            }

            DeepLinkManager.URI_CLOSE_APP -> {
                // exitProcess never returns, so this branch needs no return value.
                exitProcess(0)
            }

            DeepLinkManager.URI_REWARD -> {
                // A missing count, or one that is not a whole number, becomes null: count=abc and
                // count=1.5 both give null.
                val extra = data.getQueryParameter("count")?.toLongOrNull()
                FirstRewardDialog.showForUser(extra, baseActivity)
                return true
            }

            DeepLinkManager.URI_BROWSER -> {
                val url = data.getQueryParameter("url")
                val title = data.getQueryParameter("title")
                // 14: browser page
                PitpatHostActivity.launch(baseActivity, 14, BrowseFragment.createArguments(url, title), trackParams)
                return true
            }

            DeepLinkManager.URI_VIEW_ANCHOR_DETAIL -> {
                val anchorId = data.getQueryParameter("id")
                // 5: anchor detail page
                PitpatHostActivity.launch(baseActivity, 5, DetailFragment.createArguments(anchorId), trackParams)
                return true
            }

            DeepLinkManager.URI_SEARCH -> {
                val key = data.getQueryParameter("key")
                // 11: search page
                PitpatHostActivity.launch(baseActivity, 11, SearchFragment.createArguments(key), trackParams)
                return true
            }

            DeepLinkManager.URI_MESSAGE_CHAT -> {
                // Without a logged-in TIM session this branch opens nothing but still returns
                // true, so callers treat the link as consumed.
                if (TIMSdk.isLoggedIn()) {
                    val targetId = data.getQueryParameter("targetId")
                    val title = data.getQueryParameter("title")
                    val greet = data.getQueryParameter("greet")
                    val newData = PitpatConversationActivity.buildUri(targetId, title, greet)
                    PitpatConversationActivity.launch(baseActivity, newData)
                }
                return true
            }

            DeepLinkManager.URI_MAKE_CALL -> {
                val targetId = data.getQueryParameter("callerId")
                PitpatLiveActivity.makeCall(baseActivity, targetId, trackParams)
                return true
            }

            DeepLinkManager.URI_AUTO_CALL -> {
                val targetId = data.getQueryParameter("callerId")
                PitpatLiveActivity.autoCall(baseActivity, targetId)
                return true
            }

            DeepLinkManager.URI_RECEIVE_CALL -> {
                val targetId = data.getQueryParameter("callerId")
                PitpatLiveActivity.answerCall(baseActivity, targetId)
                return true
            }

            DeepLinkManager.URI_RECEIVE_MOCK -> {
                val targetId = data.getQueryParameter("callerId")
                val url = data.getQueryParameter("url")
                // Only the exact value 1 counts as true; mute=true, mute=0 or a missing parameter
                // all pass false.
                val mock = data.getQueryParameter("mute")
                PitpatLiveActivity.mockCall(baseActivity, targetId, url, mock == "1", trackParams)
                return true
            }

            DeepLinkManager.URI_RECHARGE -> {
                // Unlike direct_recharge, this shows the coin store with productId as input
                // instead of starting a purchase.
                val productId = data.getQueryParameter("productId")
                val fragment = CoinStoreFragment.createWithProductId(null, trackParams, productId)
                fragment.show(baseActivity.supportFragmentManager)
                return true
            }

            DeepLinkManager.URI_DIRECT_RECHARGE -> {
                // The progress indicator stays up until onSkuListLoaded sees a connected billing
                // helper. The observer receives every skuItems emission, not only the one
                // triggered by refresh.
                baseActivity.showProgress(false)
                val productId = data.getQueryParameter("productId")
                billing?.let {
                    it.refresh(false)
                    it.skuItems.observe(baseActivity) { list -> onSkuListLoaded(it, trackParams, productId, list) }
                }
                return true
            }

            DeepLinkManager.URI_FIRST_RECHARGE -> {
                // While a reward countdown runs, the countdown is shown in place of the coin
                // store.
                if (RewardCountdownManager.getInstance().isCountingDown) {
                    RewardCountdownManager.getInstance().showCountDown(baseActivity, trackParams)
                } else {
                    val fragment = CoinStoreFragment.newInstance(null, trackParams)
                    fragment.show(baseActivity.supportFragmentManager)
                }
                return true
            }

            DeepLinkManager.URI_SUBSCRIPTION -> {
                PitpatVipSubActivity.launch(baseActivity, null, trackParams)
                return true
            }

            DeepLinkManager.URI_CUSTOMER_SERVICE -> {
                baseActivity.showProgress(false)
                // Requires a logged-in user: if currentLoginUser() returns null, this throws
                // before the SDK is initialised. The progress shown above is hidden only inside
                // onResponse, after which user info is pushed to the SDK.
                AiHelpSdk.getInstance().init(baseActivity, UserCenter.obtain().pushToken, UserCenter.currentLoginUser()!!.userName, object : ResponseCallback<Any> {
                    override fun onResponse(response: Any?) {
                        baseActivity.hideProgress()
                        AiHelpSdk.getInstance().updateUserInfo()
                    }

                })
                return true
            }

            // The home screen's tabs and the transfer link: handed to the app's deep-link entry
            // (PitPatDeepLinkActivity), whose home screen router acts on them.
            DeepLinkManager.URI_VIEW_DISCOVER, DeepLinkManager.URI_VIEW_MESSAGES, DeepLinkManager.URI_TRANSFER -> {
                baseActivity.startActivity(Intent(Intent.ACTION_VIEW, data))
                return true
            }

            DeepLinkManager.URI_OPEN_THIRD_PART -> {
                // Reads the parameter named uri, not url as the browser branch does.
                val url = data.getQueryParameter("uri")
                UiUtils.openUrl(baseActivity, url)
                return true
            }

        }
        // Reached only when no branch matched the scheme and authority.
        return false
    }

    /**
     * Runs for each skuItems emission. Until the billing helper is connected it returns early
     * without hiding progress or removing the observer, so a later emission retries. Once
     * connected, it detaches the observer so no second purchase can start. It then buys the first
     * item whose productId equals the link's: productId=coins_100 picks the item with that id,
     * while no match or a null list ends silently.
     */
    private fun onSkuListLoaded(billingViewModel: BillingViewModel, trackParams: TrackParams?, productId: String?, list: List<SkuItem>?) {
        val bms = billingViewModel.billingManager
        val bh = bms?.billingHelper
        if (bms == null || bh == null || !bh.isConnected) {
            return
        }
        baseActivity.hideProgress()
        // removeObservers(owner) drops every skuItems observer tied to this activity, not only the
        // one added in handleUri.
        billingViewModel.skuItems.removeObservers(baseActivity)
        val item = list?.firstOrNull { it.productId == productId }
        if (item != null) {
            billingViewModel.startPurchase(baseActivity, item, trackParams)
        }
    }

}
