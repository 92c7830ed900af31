/*
 * Shows a bottom-sheet login form with a phone field and a password field, and signs the user in
 * through two chained network stages. Text watchers keep the phone and password properties in sync
 * with the fields, and enable the login control only when both trimmed values are non-empty. A
 * successful login() stores the login user in UserCenter and starts submitInstallReferer(). That
 * stage posts the stored install referer and, if the reply passes ApiResponseHandler, fetches main
 * info. Only a main-info reply with data dismisses the sheet and notifies the listener, and every
 * failure path shows the same short toast.
 */
package com.lorreto.chat.module.user.account

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.UserApi
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.model.user.LoginUser
import com.lorreto.chat.data.model.user.MainInfoResponse
import com.lorreto.chat.databinding.InputBarBinding2
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 账号密码登录的底部弹窗
 */
class AccountSheetDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: InputBarBinding2

    /**
     * Trimmed copies of the two fields, written by the text watchers and sent by login(). Both
     * start null, which keeps the login control disabled until each field has text.
     */
    private var phone: String? = null
    private var password: String? = null
    /**
     * Decides which input type refreshPasswordInput() applies; starts false, so the password
     * begins hidden.
     */
    private var passwordVisible: Boolean = false
    /**
     * Optional callback, invoked only after the main-info stage succeeds, not after the login
     * stage alone.
     */
    private var listener: AccountSheetListener? = null

    fun interface AccountSheetListener {
        fun onSuccess()
    }

    fun setListener(listener: AccountSheetListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InputBarBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns the same view, so resolvedPassword is secondaryInput itself.
        val resolvedPassword = binding.secondaryInput.applyMediumTypeface()
        binding.apply {
            sendIcon.setOnClickListener { this@AccountSheetDialog.onCloseClick(it) }

            // Starts disabled; only the two watchers below re-enable it, once both phone and
            // password are non-empty.
            hintText.isEnabled = false
            hintText.setOnClickListener { this@AccountSheetDialog.onLoginClick(it) }

            // Applies the hidden-password input type at start, since passwordVisible is still
            // false here.
            resolvedPassword.refreshPasswordInput()
            voiceIcon.setOnClickListener { this@AccountSheetDialog.onPasswordToggleClick(it) }

            primaryInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable) {
                    // Visibility follows the raw text, so the clear icon shows even when the field
                    // holds only spaces.
                    attachIcon.visibility = if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
                    // trim { it <= ' ' } strips spaces and control characters. A phone typed as "
                    // " becomes "", so TextUtils.isEmpty is true and login stays disabled.
                    phone = s.toString().trim { it <= ' ' }
                    hintText.setEnabled(
                                !TextUtils.isEmpty(phone) &&
                                !TextUtils.isEmpty(password)
                    )
                }
            })

            secondaryInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable) {
                    val hasText = s.isNotEmpty()
                    // The clear icon and the visibility toggle both hide when the password field
                    // is empty.
                    emojiIcon.visibility = if (hasText) View.VISIBLE else View.INVISIBLE
                    voiceIcon.visibility = if (hasText) View.VISIBLE else View.INVISIBLE
                    password = s.toString().trim { it <= ' ' }
                    hintText.setEnabled(
                                !TextUtils.isEmpty(phone) &&
                                !TextUtils.isEmpty(password)
                    )
                }
            })

            attachIcon.setOnClickListener { this@AccountSheetDialog.onClearPhoneClick(it) }
            emojiIcon.setOnClickListener { this@AccountSheetDialog.onClearPasswordClick(it) }
        }
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onLoginClick(view: View) {
        login()
    }

    private fun onPasswordToggleClick(view: View) {
        // Flips the flag and reapplies the input type, then moves the cursor back to the end of
        // the text so typing continues after the last character.
        passwordVisible = !passwordVisible
        binding.secondaryInput.refreshPasswordInput()
        binding.secondaryInput.setSelection(binding.secondaryInput.text.length)
        // Swaps the toggle icon to match the new visibility state.
        binding.voiceIcon.setImageResource(if (passwordVisible) R.drawable.jg else R.drawable.jh)
    }

    private fun onClearPhoneClick(view: View) {
        binding.primaryInput.setText("")
    }

    private fun onClearPasswordClick(view: View) {
        binding.secondaryInput.setText("")
    }

    private fun login() {
        // The request runs on the io scheduler and delivers on the main thread. AutoDispose ties
        // the subscription to this fragment's lifecycle, so results arriving after the matching
        // end event are not delivered.
        ApiClient.retrofit
            .create(UserApi::class.java)
            .login(phone, password, "13")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.lifecycle)))
            .subscribe(
                { response -> this@AccountSheetDialog.onLoginResponse(response) },
                { throwable -> this@AccountSheetDialog.onLoginError(throwable) }
            )
    }

    private fun onLoginResponse(apiResponse: ApiResponse<LoginUser>) {
        // Proceeds only when handle() returns false and data is present. A true result from
        // handle() or a null payload both fall through to the failure toast.
        if (!ApiResponseHandler.handle(apiResponse) && apiResponse.getData() != null) {
            val loginUser = apiResponse.getData() as LoginUser?
            UserCenter.obtain().setLoginUser(loginUser)
            // The sheet stays open here; it closes only after the referer and main-info stages
            // also succeed.
            submitInstallReferer()
        } else {
            ToastUtils.showShort(AppState.getAppContext(), R.string.hw)
        }
    }

    private fun onLoginError(throwable: Throwable) {
        ToastUtils.showShort(AppState.getAppContext(), R.string.hw)
    }

    private fun submitInstallReferer() {
        // The referer string comes from ConfigPreferences under the key "install_referer" and is
        // passed to the server as stored.
        val referer = ConfigPreferences.getInstance().getString("install_referer")
        ApiClient.retrofit
            .create(UserApi::class.java)
            .rewardReferral(referer)
            .flatMap { response: ApiResponse<String>? -> requestDeepLink(response) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.lifecycle)))
            .subscribe(
                { response -> this@AccountSheetDialog.onReferrerResponse(response) },
                { throwable -> this@AccountSheetDialog.onReferrerError(throwable) }
            )
    }

    /**
     * Second stage of the flatMap. A reply the handler accepts leads to getMainInfo(); otherwise
     * an error Observable ends the chain, so onReferrerError shows the toast.
     */
    private fun requestDeepLink(apiResponse: ApiResponse<String>?): ObservableSource<ApiResponse<MainInfoResponse>> {
        return if (!ApiResponseHandler.handle(apiResponse)) {
            ApiClient.retrofit.create(UserApi::class.java).getMainInfo()
        } else {
            Observable.error(IllegalArgumentException("postDeepLink error"))
        }
    }

    private fun onReferrerResponse(apiResponse: ApiResponse<MainInfoResponse>) {
        if (!ApiResponseHandler.handle(apiResponse) && apiResponse.getData() != null) {
            val mainInfoResponse = apiResponse.getData() as MainInfoResponse?
            UserCenter.obtain().setMainInfo(mainInfoResponse)
            // Dismisses first, then notifies the listener if one is set, then shows the success
            // toast.
            dismissAllowingStateLoss()
            if (listener != null) {
                listener!!.onSuccess()
            }
            ToastUtils.showShort(getContext(), R.string.hz)
        } else {
            ToastUtils.showShort(AppState.getAppContext(), R.string.hw)
        }
    }

    private fun onReferrerError(throwable: Throwable) {
        ToastUtils.showShort(AppState.getAppContext(), R.string.hw)
    }

    override fun onStart() {
        super.onStart()
        // The fullscreen window flag plus MATCH_PARENT height on the Material bottom-sheet
        // container make the sheet cover the whole screen.
        dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            .layoutParams
            .height = ViewGroup.LayoutParams.MATCH_PARENT
        val view = getView()
        if (view != null) {
            // Posted so it runs after layout, when the view sits inside the sheet container whose
            // parent and behavior expandBottomSheet reads.
            view.post(Runnable { expandBottomSheet(view, this) })
        }
    }

    private fun expandBottomSheet(view: View, dialog: AccountSheetDialog) {
        val parent = view.parent as View
        // Clears the container background so only the inflated layout's own background shows.
        parent.setBackgroundColor(0)
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as BottomSheetBehavior<*>?
        if (behavior != null) {
            // A peek height equal to the screen height makes the collapsed state already show the
            // full sheet.
            behavior.setPeekHeight(UiUtils.getScreenHeight(dialog.requireContext()))
        }
    }

    /**
     * Any IllegalStateException from the base dismissal is ignored, so the close button and the
     * success path can call this without handling it.
     */
    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (ignore: IllegalStateException) {
        }
    }

    /**
     * Reapplies the medium typeface after the input type changes, because setting a password input
     * type can replace the field's typeface.
     */
    private fun TextView.refreshPasswordInput() {
        setInputType(
            if (passwordVisible) {
                android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or android.text.InputType.TYPE_CLASS_TEXT
            } else {
                android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD or android.text.InputType.TYPE_CLASS_TEXT
            }
        )
        applyMediumTypeface()
    }

    /**
     * Sets sans-serif-medium and returns the receiver, which lets onViewCreated keep the result as
     * resolvedPassword.
     */
    private fun TextView.applyMediumTypeface(): TextView {
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        return this
    }
}
