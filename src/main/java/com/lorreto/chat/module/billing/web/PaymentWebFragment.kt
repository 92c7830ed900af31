/*
 * Hosts the payment page in a WebView and passes the page's JavaScript calls on to a
 * PaymentCallback. The callback comes from newInstance, or from the host context on attach when
 * that context implements the interface. It is cleared on detach, so page calls made after that
 * are dropped.
 */
package com.lorreto.chat.module.billing.web

import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.WebFragment

class PaymentWebFragment : WebFragment<Presenter>() {

    companion object Factory {
        fun newInstance(url: String?, showProgress: Boolean, callback: PaymentCallback?): PaymentWebFragment {
            val bundle = Bundle()
            bundle.putString("web_url", url)
            bundle.putBoolean("show_progress", showProgress)

            val fragment = PaymentWebFragment()
            fragment.setCallback(callback)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var callback: PaymentCallback? = null

    fun setCallback(callback: PaymentCallback?) {
        this.callback = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PaymentCallback) {
            this.callback = context
        }
    }

    override fun setupWebView(webView: WebView) {
        super.setupWebView(webView)

        // Page scripts reach the two @JavascriptInterface methods below through a global named
        // callback. WebView runs them on a background thread, not the main thread.
        webView.addJavascriptInterface(this, "callback")
    }

    @JavascriptInterface
    fun handlePaymentResult(success: Boolean) {
        callback?.onPaymentResult(success)
    }

    @JavascriptInterface
    fun finishPayment() {
        callback?.onPaymentFinished()
    }

    override fun onDetach() {
        super.onDetach()

        callback = null
    }
}
