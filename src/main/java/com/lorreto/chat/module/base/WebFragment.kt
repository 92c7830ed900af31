/*
 * Hosts a WebView as BaseFragment's main view and loads a page chosen by the fragment arguments:
 * "web_url", an optional "data" body that turns the load into a POST, and "show_progress".
 * onViewCreated configures the WebView and then loads it; a thrown exception or an empty URL
 * finishes the host activity. Subclasses can rewrite the URL with transformUrl, claim navigations
 * with shouldInterceptUrl, follow the page title through onTitleChanged, or replace the client or
 * settings. The WebView is destroyed when a new view replaces it and in onDestroy.
 */
package com.lorreto.chat.module.base

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.databinding.WebPageBinding
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.util.UiUtils

open class WebFragment<P : Presenter> : BaseFragment<P>() {

    private var showProgress = false
    protected lateinit var layoutBinding: WebPageBinding

    override fun createMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.ik, parent, false)
        // When the view is recreated, the binding still points to the previous WebView, which is
        // detached and destroyed before the binding is replaced.
        if (this::layoutBinding.isInitialized) {
            val oldWebView = layoutBinding.wvContent
            (oldWebView.parent as? ViewGroup)?.removeView(oldWebView)
            oldWebView.removeAllViews()
            oldWebView.destroy()
        }
        this.layoutBinding = binding as WebPageBinding
        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val webView = layoutBinding.wvContent
            setupWebView(webView)
            loadFromArguments(this.arguments)
        } catch (ex: Exception) {
            getActivity()?.finish()
        }
    }

    /**
     * 调整WebView的默认设置
     */
    protected open fun setupWebView(webView: WebView) {
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                // Each setup starts with an empty cookie store; on API 22 and later, CookieManager
                // alone clears the cookies and flushes the change.
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
            } else {
                // Older releases wrap the clear in CookieSyncManager so that it persists; any
                // failure here is ignored and setup continues.
                val cookieSyncManager = CookieSyncManager.createInstance(AppState.getAppContext())
                cookieSyncManager.startSync()
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
                cookieManager.removeSessionCookies(null)

                cookieSyncManager.stopSync()
                cookieSyncManager.sync()
            }
        } catch (ex: Exception) {
        }

        // Cookies, including third-party ones, are accepted again for pages loaded afterwards.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        val settings = webView.settings
        settings.domStorageEnabled = true
        settings.loadsImagesAutomatically = true
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false

        settings.useWideViewPort = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.javaScriptCanOpenWindowsAutomatically = true

        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                this@WebFragment.onTitleChanged(title)
            }

            private fun confirmJsResult(result: JsResult, di: DialogInterface, i: Int) {
                result.confirm()
            }

            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                // Returning true tells the WebView that this client handles the alert; the page's
                // script stays blocked until the button of the non-cancelable dialog confirms the
                // result.
                AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                    .setPositiveButton(R.string.k5) { di, i -> confirmJsResult(result, di, i) }.show()
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress is updated even while the bar is hidden; the arguments and page events
                // control its visibility.
                layoutBinding.progressBar.setProgress(newProgress)
            }
        }
        webView.webViewClient = createWebViewClient()
    }

    private fun loadFromArguments(args: Bundle?) {
        // A missing bundle or flag means no progress bar.
        this.showProgress = args?.getBoolean("show_progress", false) ?: false
        if (this.showProgress) {
            layoutBinding.progressBar.visibility = View.VISIBLE
            layoutBinding.progressBar.setProgress(0)
        } else {
            layoutBinding.progressBar.visibility = View.GONE
        }
        // Example: if "web_url" is absent, or empty after transformUrl, the activity is finished
        // and nothing loads.
        val url = this.transformUrl(args?.getString("web_url"))
        val data = args?.getByteArray("data")
        if (url == null || url.length == 0) {
            getActivity()?.finish()
        } else {
            AppLog.Logger.d("WebFragment", "load url$url")
            if (data != null) {
                // postUrl sends the bytes as a POST body; without data the URL is fetched with
                // loadUrl.
                layoutBinding.wvContent.postUrl(url, data)
            } else {
                layoutBinding.wvContent.loadUrl(url)
            }
        }
    }

    open fun transformUrl(url: String?): String? {
        return url
    }

    protected open fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // The bar is hidden on every finished page, whatever showProgress says.
                layoutBinding.progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                if (showProgress) {
                    layoutBinding.progressBar.visibility = View.VISIBLE
                    layoutBinding.progressBar.setProgress(0)
                } else {
                    layoutBinding.progressBar.visibility = View.GONE
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // The subclass hook is checked first; then a null URL is left to the WebView, http
                // and https stay in this WebView, and any other scheme, such as tel:, goes to
                // UiUtils.openUrl. Returning true means the WebView does not load the URL itself.
                if (this@WebFragment.shouldInterceptUrl(url)) {
                    return true
                } else if (url == null) {
                    return false
                } else {
                    return if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url)
                        true
                    } else {
                        UiUtils.openUrl(requireContext(), url)
                        true
                    }
                }
            }
        }
    }

    open fun shouldInterceptUrl(url: String?): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached and destroyed after super.onDestroy, so its resources are
        // released along with the fragment.
        val webView = layoutBinding.wvContent
        val parent = webView.parent as ViewGroup
        parent.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }

    open fun onTitleChanged(title: String?) {
    }
}
