/*
 * Shows the logged-in user's userId and password in a full-width dialog anchored at the bottom of
 * the screen. Either value can be copied to the clipboard, and logout is offered behind a
 * confirmation. onViewCreated fills the two labels, and onClick later reads them back. Confirming
 * in LogoutReminderDialog calls logout(), which sends the UserApi request off the main thread and
 * handles the result on the main thread.
 */
package com.lorreto.chat.module.user.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatLoginActivity
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.UserApi
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.databinding.ListItemBinding
import com.lorreto.chat.module.base.BaseDialogFragment
import com.lorreto.chat.module.ui.dialog.LogoutReminderDialog
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class AccountInfoFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var dialogAccountInfoBinding: ListItemBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.setStyle()
        dialog?.window?.setWindowAnimations(R.style.ye)
        dialogAccountInfoBinding = ListItemBinding.inflate(inflater, container, false)
        return dialogAccountInfoBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainInfo = UserCenter.currentLoginUser()
        // The !! makes this throw if no user is logged in, so the fragment must only be shown
        // after login.
        dialogAccountInfoBinding.nameText.text = mainInfo!!.userId
        dialogAccountInfoBinding.badgeText.text = mainInfo.password

        dialogAccountInfoBinding.detailText.setOnClickListener(this)
        dialogAccountInfoBinding.actionText.setOnClickListener(this)
        dialogAccountInfoBinding.iconImage.setOnClickListener(this)
        dialogAccountInfoBinding.titleText.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied here, once the dialog exists; the !! throws if the fragment
        // has no dialog or window.
        val window = dialog!!.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
    }

    /**
     * Any click whose id matches none of the three branches closes this dialog, allowing state
     * loss.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // The copied text is read back from the label, so it matches what onViewCreated put
            // there.
            R.id.a7l -> ChatUtils.copyToClipboard(this.context, "id", dialogAccountInfoBinding.nameText.text.toString())
            R.id.a7m -> ChatUtils.copyToClipboard(this.context, "pwd", dialogAccountInfoBinding.badgeText.text.toString())
            R.id.i9 -> {
                val dialog = LogoutReminderDialog(this.context)
                dialog.listener = object : LogoutReminderDialog.OnLogoutActionListener {
                    override fun onConfirm(v: View) {
                        dialog.dismissDialog()
                        logout()
                    }

                    override fun onCancel(v: View) {
                        dialog.dismissDialog()
                    }
                }
                dialog.showFullScreen()
            }

            else -> dismissAllowingStateLoss()
        }
    }

    private fun logout() {
        // AutoDispose disposes the subscription at this fragment's ON_DESTROY, so neither callback
        // runs after it is destroyed.
        ApiClient.retrofit.create(UserApi::class.java)
            .deleteAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@AccountInfoFragment, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<ApiResponse<String>> { response: ApiResponse<String> -> onLogoutResponse(response) },
                Consumer<Throwable> { throwable: Throwable -> onLogoutError(throwable) }
            )
    }

    private fun onLogoutResponse(response: ApiResponse<String>) {
        // Local logout and the jump to login happen only when ApiResponseHandler.handle returns
        // false for the response.
        if (!ApiResponseHandler.handle(response)) {
            // 退出登录
            UserCenter.obtain().onUserLogout()
            // The local session is already cleared here, so a detached fragment still logs out but
            // opens no login screen.
            val activity = this@AccountInfoFragment.activity ?: return
            PitpatLoginActivity.launch(activity, null, AccountLoginFragment.createArgs("AccountInfoFragment"))
        }
    }

    private fun onLogoutError(error: Throwable) {
        val ctx = context ?: return
        // The throwable is not inspected: every failure shows the same short toast, and none if
        // the fragment has no context.
        ToastUtils.showShort(ctx, R.string.ll)
    }
}
