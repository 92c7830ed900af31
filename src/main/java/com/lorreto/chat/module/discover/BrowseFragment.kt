/*
 * Hosts a web page in a fragment and bridges it to the app. URLs are rewritten before loading so
 * that a placeholder token is replaced with the logged-in user's token. Links using the app's
 * deep-link scheme are handed to a navigator instead of being loaded. The page's JavaScript can
 * call back through an object registered as "callback". The navigator is built lazily and also
 * starts billing, whose purchase results are sent back to the page and shown as a toast.
 */
package com.lorreto.chat.module.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.easy.tracker.util.EventTracker
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatBaseActivity
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.WebFragment
import com.lorreto.chat.module.billing.DirectPurchaseViewModel
import com.lorreto.chat.module.billing.PurchaseResult
import com.lorreto.chat.module.deeplink.DeepLinkManager
import com.lorreto.chat.module.deeplink.DeepLinkNavigator
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.util.CustomToast
import com.lorreto.chat.util.UiUtils
import okhttp3.HttpUrl

class BrowseFragment : WebFragment<Presenter>() {

    override fun getCurrentPage(): String {
        return LOG_TAG
    }

    /**
     * Built on first access from shouldInterceptUrl or onClickDeepLink. That first access must
     * happen while the view exists, because observing with viewLifecycleOwner fails without a
     * view. The host activity must be a PitpatBaseActivity.
     */
    private val deepLinkHandler: DeepLinkNavigator by lazy {
        val baseActivity = activity as PitpatBaseActivity
        // NewInstanceFactory with this fragment as owner scopes the view model to the fragment, so
        // it is created once per fragment.
        val directPurchaseViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(DirectPurchaseViewModel::class.java)
        directPurchaseViewModel.initBilling(baseActivity, childFragmentManager, LOG_TAG)
        directPurchaseViewModel.purchaseResult.observe(viewLifecycleOwner) { purchaseResult1: PurchaseResult -> handlePurchaseResult(purchaseResult1) }
        DeepLinkNavigator(baseActivity, LOG_TAG, directPurchaseViewModel)
    }

    override fun createExtraView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ea, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A title argument pins the toolbar title and is recorded in the tracking node;
        // onTitleChanged then leaves it alone.
        val title = arguments?.getString("title")
        if (title != null) {
            toolbar?.setTbTitle(title)
            trackNode.set("title", title)
        }
    }

    override fun onTitleChanged(title: String?) {
        // 如果没有指定title参数，就动态修改标题
        if (arguments?.containsKey("title") == false) {
            toolbar?.setTbTitle(title)
        }
    }

    /**
     * 拦截深层链接
     */
    override fun shouldInterceptUrl(url: String?): Boolean {
        // 处理深层链接
        if (url?.startsWith(DeepLinkManager.SCHEME) == true) {
            // Only a true result from handleUri stops loading. Scheme URLs the navigator declines
            // still load in the WebView, and a null url returns false.
            val isIntercept = deepLinkHandler.handleUri(url, trackNode.trackParams)
            if (isIntercept) return true
        }
        return false
    }

    override fun transformUrl(url: String?): String? {
        if (url == null) return null
        // Unparsable URLs pass through unchanged. Parsable ones are rebuilt even when they have no
        // token.
        val httpUrl = HttpUrl.parse(url) ?: return url

        val builder = httpUrl.newBuilder()
        val token = httpUrl.queryParameter("token")
        // Replace the placeholder token with the logged-in user's token
        if (token != null && token.startsWith("xxxx")) {
            val userInfo = UserCenter.currentLoginUser()
            builder.setQueryParameter("token", userInfo?.token)
        }
        return builder.build().toString()
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        trackNode.set("google_pay", if ("googleplay" == purchaseResult.channel) "yes" else "no")
        trackNode.set("pay_result", if (purchaseResult.success) "yes" else "no")
        EventTracker.track(this, "purchase_coin")
        // Calls the page's onPayResult with 1 for success or 0 for failure.
        layoutBinding.wvContent.loadUrl("javascript:onPayResult(" + (if (purchaseResult.success) 1 else 0) + ")")
        AppLog.log(LOG_TAG, "handlePurchaseResult")
        if (purchaseResult.success) {
            CustomToast.makeToast(activity, R.string.kw, Toast.LENGTH_SHORT).show()
        } else {
            CustomToast.makeToast(activity, R.string.kv, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setupWebView(webView: WebView) {
        // Exposes this fragment's @JavascriptInterface methods to page scripts as the object
        // "callback".
        webView.addJavascriptInterface(this, "callback")
        super.setupWebView(webView)
    }

    /**
     * 深层链接点击
     *
     * @param href 链接地址
     */
    @JavascriptInterface
    fun onClickDeepLink(href: String?) {
        // WebView calls bridge methods off the main thread, so the work is posted. It is skipped
        // if the activity is no longer alive.
        postRunnable {
            if (UiUtils.isActivityAlive(activity)) {
                trackNode.set("uri", href)
                EventTracker.track(this, "click_browser")
                deepLinkHandler.handleUri(href, trackNode.trackParams)
            }
        }
    }

    /**
     * 返回给webView
     *
     * @param param
     * 1. param有值，直接返回fragment
     * 2. param为空，webView有history，则返回webView上一个history
     * 3. param为空，webView没有history，则返回fragment
     */
    @JavascriptInterface
    fun onBack(param: String?) {
        postRunnable {
            // Any non-null param, even an empty one, leaves the fragment rather than stepping back
            // through the WebView history.
            if (param != null) {
                activity?.onBackPressed()
            } else {
                if (layoutBinding.wvContent.canGoBack()) {
                    layoutBinding.wvContent.goBack()
                } else {
                    activity?.onBackPressed()
                }
            }
        }
    }

    override fun onDestroy() {
        // The bridge is removed before the base class tears down.
        layoutBinding.wvContent.removeJavascriptInterface("callback")
        super.onDestroy()
    }

    //region 工厂类
    companion object BrowseFragmentFactory {
        private const val LOG_TAG = "BrowseFragment"

        fun newInstance(args: Bundle): BrowseFragment {
            val browseFragment = BrowseFragment()
            browseFragment.arguments = args
            return browseFragment
        }

        /**
         * Use with newInstance. It always enables the progress flag, and it stores url and title
         * under the keys this class and its base read.
         */
        fun createArguments(url: String?, title: String?): Bundle {
            val args = Bundle()
            args.putString("web_url", url)
            args.putString("title", title)
            args.putBoolean("show_progress", true)
            return args
        }
    }
    //endregion
}
