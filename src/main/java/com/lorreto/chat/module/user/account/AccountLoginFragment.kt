/*
 * Hosts the login screen, whose buttons forward to a LoginPresenter through AccountContract. The
 * presenter answers through showLoading, showError and onLoginSuccess. A bottom sheet offers a
 * separate account login, and a policy sentence carries two clickable links. After either kind of
 * successful login, routeToHome replays a deep link the app was opened with or starts the home
 * screen, and the fragment then backs out of its activity.
 */
package com.lorreto.chat.module.user.account

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatHomeActivity
import com.lorreto.chat.databinding.PanelPairBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.deeplink.DeepLinkManager
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils

class AccountLoginFragment : BaseFragment<Presenter>(), AccountContract.AccountView {

    private lateinit var mFragmentLoginBinding: PanelPairBinding

    override fun createPresenter(): Presenter {
        // Always a LoginPresenter, which is what lets the click handlers below cast presenter to
        // AccountPresenter.
        return createAccountPresenter()
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mFragmentLoginBinding = PanelPairBinding.inflate(inflater, container, false)
        return mFragmentLoginBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFragmentLoginBinding.leftIcon.setOnClickListener { onBackClick(it) }
        mFragmentLoginBinding.rightPanel.setOnClickListener { onLoginButtonClick(it) }
        mFragmentLoginBinding.leftPanel.setOnClickListener { onSignUpButtonClick(it) }
        mFragmentLoginBinding.subtitleText.setOnClickListener { onAccountLoginClick(it) }
        // Looked up by id rather than through the binding; if the layout has no such view, the
        // guest option is simply not wired.
        view.findViewById<View>(R.id.login_guest)?.setOnClickListener {
            (presenter as AccountContract.AccountPresenter?)?.onGuestClick()
        }
        setupPolicyText()
    }

    private fun setupPolicyText() {
        val privacyPolicy = ResourceUtils.getString(R.string.kr)
        val termsOfService = ResourceUtils.getString(R.string.n0)
        val loginPolicy = ResourceUtils.getString(R.string.hy)
        val span = SpannableString(loginPolicy)

        // Only the first occurrence of each phrase becomes a link, and a phrase that is not found
        // leaves that part plain. For example, a phrase of length 8 found at index 10 gets a span
        // over characters 10 to 18.
        var index = loginPolicy.indexOf(termsOfService)
        if (index>=0 &&index + termsOfService.length <= loginPolicy.length) {
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UiUtils.openUrl(context, "https://chatapp.example/terms")
                }
                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.color = ResourceUtils.getColor(R.color.bh)
                    textPaint.isUnderlineText = true
                }
            }, index, index + termsOfService.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        index = loginPolicy.indexOf(privacyPolicy)
        if (index>=0 &&index + privacyPolicy.length <= loginPolicy.length) {
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UiUtils.openUrl(context, "https://chatapp.example/privacy")
                }
                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.color = ResourceUtils.getColor(R.color.bh)
                    textPaint.isUnderlineText = true
                }
            }, index, index + privacyPolicy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod the ClickableSpans would still draw but would ignore taps.
        mFragmentLoginBinding.titleText.movementMethod = LinkMovementMethod.getInstance()
        mFragmentLoginBinding.titleText.setText(span)
    }

    fun createAccountPresenter(): AccountContract.AccountPresenter {
        return LoginPresenter(this)
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * The safe cast leaves the tap unhandled while presenter is null.
     */
    private fun onLoginButtonClick(view: View) {
        (presenter as AccountContract.AccountPresenter?)?.onLoginClick()
    }

    private fun onSignUpButtonClick(view: View) {
        (presenter as AccountContract.AccountPresenter?)?.onSignUpClick()
    }

    private fun onAccountLoginClick(view: View) {
        val dialog = AccountSheetDialog()
        dialog.setListener(object : AccountSheetDialog.AccountSheetListener {
            override fun onSuccess() {
                routeToHome()
                // After routing, backing out closes the login screen, the same as onLoginSuccess
                // does.
                mActivity?.onBackPressed()
            }
        })
        dialog.show(childFragmentManager, "AccountLoginFragment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is forwarded to the presenter unfiltered, and the presenter decides which
        // request codes matter.
        super.onActivityResult(requestCode, resultCode, data)
        (presenter as AccountContract.AccountPresenter?)?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun dismissDialog() {
        super.dismissDialog()
    }

    override fun showError(error: String) {
        // Returns early once detached, so a late presenter callback neither touches the dialog nor
        // shows a toast.
        mActivity ?: return
        // Closes the dialog opened by showLoading.
        dismissDialog()
        ToastUtils.showShort(context, error)
    }

    override fun onLoginSuccess() {
        mActivity ?: return
        dismissDialog()
        ToastUtils.showShort(context, R.string.hz)
        routeToHome()
        mActivity?.onBackPressed()
    }

    /**
     * Example: when opened from SplashActivity with data whose scheme equals
     * DeepLinkManager.SCHEME, the data is re-sent as ACTION_VIEW instead of opening home. With any
     * other non-null scheme, the method returns without starting either. In every other case home
     * starts, and the !! throws if the fragment has already detached.
     */
    private fun routeToHome() {
        val activity = mActivity
        val intent = activity?.intent
        val extras = intent?.extras
        // Read from the activity's intent, not from this fragment's arguments set by createArgs.
        val from = extras?.getString("from")
        if ("SplashActivity" == from
            && intent != null
            && intent.data != null
        ) {
            if (intent.data?.scheme != null) {
                if (DeepLinkManager.SCHEME == intent.data?.scheme) {
                    startActivity(Intent(Intent.ACTION_VIEW, intent.data))
                }
                return
            }
        }
        PitpatHomeActivity.launch(mActivity!!, null)
    }

    companion object {

        /**
         * JvmStatic lets Java callers use createArgs as a static method on the class.
         */
        @JvmStatic
        fun createArgs(from: String) = Bundle().apply {
            putString("from", from)
        }

        fun newInstance(args: Bundle): Fragment {
            return AccountLoginFragment().apply { arguments = args }
        }

    }

    /**
     * The dialog stays up until showError or onLoginSuccess dismisses it.
     */
    override fun showLoading() {
        showMessageDialog(ResourceUtils.getString(R.string.hr), false)
    }

}
